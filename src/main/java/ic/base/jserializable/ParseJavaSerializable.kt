/*
 * Reads one Java-serialized object from a byte array and casts it to the caller's type, closing
 * the object stream even when reading fails.
 */
package ic.base.jserializable

import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import java.io.Serializable

fun <Value : Serializable>
parseJavaSerializable(byteArray: ByteArray): Value {

	val byteArrayInputStream = ByteArrayInputStream(byteArray)
	val objectInputStream = ObjectInputStream(byteArrayInputStream)

	try {
		return objectInputStream.readObject() as Value
	} finally {
		objectInputStream.close()
	}
}
