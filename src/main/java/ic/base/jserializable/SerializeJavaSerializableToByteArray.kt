/*
 * Writes one Serializable object with Java serialization into an in-memory buffer and returns the
 * resulting bytes.
 */
package ic.base.jserializable

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable

fun serializeJavaSerializableToByteArray(javaSerializable: Serializable): ByteArray {

	val byteArrayOutputStream = ByteArrayOutputStream()
	val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)

	try {
		objectOutputStream.writeObject(javaSerializable)
		// Flushing pushes buffered object data into the byte buffer before its contents are copied
		// out.
		objectOutputStream.flush()
		return byteArrayOutputStream.toByteArray()
	} finally {
		byteArrayOutputStream.close()
	}
}
