/*
 * Byte-level input contract, plus an adapter that reads a java.io.InputStream one byte at a time.
 * End of data is signalled by the checked End, which getNextByte rewraps as End.Runtime for
 * callers that don't declare it.
 */
package ic.stream.input

import ic.base.primitives.bytes.Unsigned
import ic.interfaces.closeable.Closeable
import ic.interfaces.iterator.Iterator
import ic.throwables.End
import ic.throwables.IoException
import ic.throwables.None

import java.io.IOException
import java.io.InputStream

interface ByteInput: SafeByteInput<None>, Iterator<Byte>, Closeable {
	
	
	/** @see ic.interfaces.iterator.Iterator.nextOrThrowEnd */
	@Throws(End::class)
	override fun getNextByteOrThrowEnd(): Byte
	
	/** @see ic.interfaces.iterator.Iterator.next */
	fun getNextByte() = try { getNextByteOrThrowEnd() } catch (e: End) { throw End.Runtime(e) }
	
	
	class FromInputStream(
	
		private val inputStream: InputStream
	
	): BaseByteInput() {
		
		/**
		 * Errors from closing are swallowed here, unlike in close, which rethrows them as
		 * IoException.Runtime.
		 */
		override fun skip() = try { inputStream.close(); isClosed = true } catch (e: IOException) {}
		
		
		@Throws(End::class)
		override fun getNextByteOrThrowEnd(): Byte {
			// Once the stream has reached its end or been closed, further reads throw End without
			// touching the stream again.
			if (isClosed) throw End.END
			return try {
				val intByte = inputStream.read()
				if (intByte == -1) {
					inputStream.close()
					isClosed = true
					throw End.END
				} else {
					Unsigned.unsignedInt32ToByte(intByte)
				}
			}
			catch (e: IOException) { throw IoException.Runtime(e) }
		}
		
		
		override fun close() = try {
			inputStream.close()
			isClosed = true
		} catch (e: IOException) { throw IoException.Runtime(e) }
		
		
		private var isClosed = false
		
	}
	
}
