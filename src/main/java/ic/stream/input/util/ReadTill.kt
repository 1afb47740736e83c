package ic.stream.input.util

import ic.stream.ByteBuffer
import ic.stream.input.SafeByteInput
import ic.stream.sequence.ByteSequence
import ic.throwables.End
import ic.throwables.NotExists

/**
 * Returns the bytes read before the first occurrence of byteArray, without the delimiter itself.
 * byteArray must not be empty, since byteArray[0] is read before any length check.
 */
fun readTillOrThrowNotExists (byteInput: SafeByteInput<*>, byteArray: ByteArray): ByteSequence {

	val buffer = ByteBuffer()
	var byte: Byte
	var byteIndex: Int
	// Bytes of a failed partial match that are tested again, from the next position, before the
	// input is read further.
	val pendingBytes = ArrayDeque<Byte>()

	allBytesEq@ while (true) {

		byteIndex = 0

		byte = pendingBytes.removeFirstOrNull() ?: try { byteInput.getNextByteOrThrowEnd() } catch (end: End) {
			// Input ending before the delimiter is complete throws NotExists, even when some bytes
			// are already buffered.
			throw NotExists.NOT_EXISTS
		}

		while (byte == byteArray[byteIndex]) {

			byteIndex++

			if (byteIndex == byteArray.size) {
				// Full match: the delimiter bytes are consumed from the input but never added to
				// the buffer.
				break@allBytesEq
			}

			byte = pendingBytes.removeFirstOrNull() ?: try { byteInput.getNextByteOrThrowEnd() } catch (end: End) {
				throw NotExists.NOT_EXISTS
			}

		}

		// Partial match failed: keep its first byte and test the rest again from the next position
		if (byteIndex > 0) {
			buffer.putByte(byteArray[0])
			pendingBytes.addAll(0, byteArray.copyOfRange(1, byteIndex).toList() + byte)
			continue@allBytesEq
		}

		// A byte that cannot start a match is kept.
		buffer.putByte(byte)

	}

	return buffer

}
