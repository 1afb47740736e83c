/*
 * Defines a byte sink for everything else to write through. Implementers supply putByte, and the
 * default write methods, the OutputStream adapter and the Int32, Int64 and UTF-16 helpers all
 * reduce to putByte or to write(ByteArray). FromOutputStream goes the other way: it wraps a
 * java.io.OutputStream, passes whole arrays to it, and turns each java.io.IOException into
 * IoException.Runtime.
 */
package ic.stream.output

import ic.base.primitives.bytes.Unsigned
import ic.base.primitives.character.CharacterUtf16Bytes
import ic.base.primitives.int32.Int32Bytes
import ic.base.primitives.int64.Int64Bytes
import ic.interfaces.closeable.Closeable
import ic.interfaces.writer.Writer
import ic.stream.sequence.ByteSequence
import ic.throwables.End
import ic.throwables.IoException
import java.io.OutputStream

interface ByteOutput : Closeable, Writer<ByteSequence> {

	fun putByte (byte: Byte)

	override fun write (byteSequence: ByteSequence) {
		val input = byteSequence.newIterator()
		// Reads until the iterator throws End, so an empty sequence writes nothing.
		while (true) try { putByte(input.getNextByteOrThrowEnd()) } catch (end: End) { break }
	}

	fun write (byteArray: ByteArray) {
		byteArray.forEach(::putByte)
	}

	/**
	 * Each read of this property builds a new adapter; FromOutputStream overrides it to return its
	 * wrapped stream directly.
	 */
	val asOutputStream: OutputStream get() {

		val byteOutput = this

		return object : OutputStream() {
			override fun write (int: Int) { byteOutput.putByte(Unsigned.unsignedInt32ToByte(int)) }
			override fun write (byteArray: ByteArray) { byteOutput.write(byteArray) }
			override fun close () { byteOutput.close() }
		}

	}

	class FromOutputStream (override val asOutputStream: OutputStream) : ByteOutput {

		override fun putByte (byte: Byte): Unit = try {
			asOutputStream.write(Unsigned.unsignedByteToInt32(byte))
		} catch (e: java.io.IOException) {
			throw IoException.Runtime(e)
		}

		override fun write (byteArray: ByteArray): Unit = try {
			asOutputStream.write(byteArray)
		} catch (e: java.io.IOException) {
			throw IoException.Runtime(e)
		}

		/**
		 * Turns the whole sequence into one array so the stream gets a single write instead of one
		 * call per byte.
		 */
		override fun write (byteSequence: ByteSequence): Unit =
			write(byteSequence.toByteArray())

		override fun close (): Unit = try {
			asOutputStream.close()
		} catch (e: java.io.IOException) {
			throw IoException.Runtime(e)
		}

	}

	fun writeCharacterInUtf16 (character: Char) =
		write(CharacterUtf16Bytes.characterToUtf16Bytes(character))

	fun writeInt32 (int32: Int) =
		write(Int32Bytes.int32ToBytes(int32))

	fun writeInt64 (int64: Long) =
		write(Int64Bytes.int64ToBytes(int64))

}
