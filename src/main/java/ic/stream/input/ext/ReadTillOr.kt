package ic.stream.input.ext

import ic.stream.ByteBuffer
import ic.stream.input.SafeByteInput
import ic.throwables.Break
import ic.throwables.End

/**
 * Reads bytes into a new [ByteBuffer] until [byteArrayToFind] is read.
 * The [ByteBuffer] passed to [onSuccess] doesn't contain [byteArrayToFind].
 * @param onNotFound is invoked with all the bytes read if the input ends before [byteArrayToFind] is found.
 */
fun <Result> SafeByteInput<*>.tryReadTill(byteArrayToFind: ByteArray, onNotFound: (ic.stream.ByteBuffer) -> Result, onSuccess: (ic.stream.ByteBuffer) -> Result): Result {
	
	val rest = ByteBuffer()
	
	var alreadyFound = 0
	
	while (true) {
		
		var nextByte = 0.toByte()
		
		val ended = run {
			try {
				// Every attempt starts matching from the first byte of the sequence.
				alreadyFound = 0
				while (true)
				{
					
					nextByte = getNextByteOrThrowEnd()
					if (nextByte == byteArrayToFind[alreadyFound]) {
						alreadyFound++
						if (alreadyFound >= byteArrayToFind.size) {
							// At this point rest holds only the bytes read before the sequence.
							return onSuccess(rest)
						}
					} else {
						// Keep the longest tail of the partial match, ending with nextByte, that still begins the sequence.
						var k = alreadyFound
						while (k > 0 && !(nextByte == byteArrayToFind[k - 1] && (0 until k - 1).all { byteArrayToFind[alreadyFound + 1 - k + it] == byteArrayToFind[it] })) k--
						if (k == 0) break
						var i = 0
						while (i < alreadyFound + 1 - k) {
							rest.putByte(byteArrayToFind[i])
							i++
						}
						alreadyFound = k
					}
					
				}
			}
			catch (e: End) {
				return@run true
			}
			return@run false
		}
		
		if (ended) {
			// When the input ends partway through a match, the matched bytes are kept so
			// onNotFound receives everything that was read.
			try {
				var i = 0
				while (i < alreadyFound) {
					rest.putByte(byteArrayToFind[i])
					i++
				}
			}
			catch (b: Break) {}
			break
		}
		
		// The partially matched bytes turned out not to be the sequence, so they belong to the result
		try {
			
			var i = 0
			while (i < alreadyFound) {
				rest.putByte(byteArrayToFind[i])
				i++
			}
			
		} catch (b: Break) {}
		
		// The byte that broke the match is also part of the result.
		rest.putByte(nextByte)
		
	}
	return onNotFound(rest)
}
