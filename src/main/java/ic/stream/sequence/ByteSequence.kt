/*
 * Bytes that can be read repeatedly: every newIterator call starts a new ByteInput at the first
 * byte. FromByteArray is the array-backed form, and EMPTY is a shared zero-length one.
 */
package ic.stream.sequence

import ic.stream.input.BaseByteInput
import ic.stream.input.ByteInput
import ic.struct.sequence.Sequence
import ic.throwables.End

/**
 * A sequence of bytes that can be read again and again, each time through a new ByteInput.
 */
interface ByteSequence : Sequence<Byte> {

	override fun newIterator(): ByteInput

	/**
	 * By default this reads a fresh input to its end; FromByteArray overrides it.
	 */
	fun toByteArray(): ByteArray = newIterator().read().toByteArray()

	class FromByteArray(private val byteArray: ByteArray) : BaseByteSequence() {

		// Returns a copy, so changes to the returned array never reach the stored bytes.
		override fun toByteArray() = byteArray.copyOf()

		override fun newIterator(): ByteInput = object : BaseByteInput() {
			private var index = 0
			override fun getNextByteOrThrowEnd(): Byte = if (index < byteArray.size) byteArray[index++] else throw End.END
			// Closing jumps the index to the end, so any later getNextByteOrThrowEnd throws End.
			override fun close() { index = byteArray.size }
		}

	}

	companion object {
		@JvmField val EMPTY: ByteSequence = FromByteArray(ByteArray(0))
	}

}
