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

	allBytesEq@ while (true) {

		byteIndex = 0

		byte = try { byteInput.getNextByteOrThrowEnd() } catch (end: End) {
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

			byte = try { byteInput.getNextByteOrThrowEnd() } catch (end: End) {
				throw NotExists.NOT_EXISTS
			}

		}

		// Partial match failed: keep the matched prefix and the mismatching byte
		if (byteIndex > 0) {
			repeat(byteIndex) { buffer.putByte(byteArray[it]) }
		}

		// The mismatching byte is not tested again as the start of a new match.
		buffer.putByte(byte)

	}

	return buffer

}
