/*
 * Defines a byte iterator whose reads may fail with Thrown and that reports exhaustion through
 * End. It adds bulk reads, 64-bit integers, UTF-16 characters and reading up to a delimiter.
 * FromInputStream adapts a java.io.InputStream, turning IOException into IoException.
 */
package ic.stream.input;

import ic.base.primitives.bytes.Unsigned;
import ic.interfaces.iterator.SafeIterator;
import ic.stream.sequence.ByteSequence;
import ic.throwables.End;
import ic.throwables.IoException;
import ic.throwables.NotExists;

import java.io.IOException;
import java.io.InputStream;

public interface SafeByteInput<Thrown extends Throwable> extends SafeIterator<Byte, Thrown> {

	@Override
	Byte get () throws End, Thrown;

	byte getNextByteOrThrowEnd () throws End, Thrown;

	ByteSequence read () throws Thrown;
	ByteSequence read (int count) throws End, Thrown;

	long readInt64 () throws Thrown;
	long readInt64OrThrowEnd () throws End, Thrown;

	char readCharacterInUtf16 () throws Thrown;
	char readCharacterInUtf16OrThrowEnd () throws End, Thrown;

	ByteSequence readTill (byte... endSequence) throws Thrown;
	ByteSequence readTillOrThrowNotExists (byte... endSequence) throws NotExists, Thrown;

	InputStream toInputStream ();


	class FromInputStream extends BaseSafeByteInput<IoException> {

		private final InputStream inputStream;

		@Override
		public void skip () {
			try {
				inputStream.close();
			} catch (IOException ignored) {}
		}

		@Override
		public byte getNextByteOrThrowEnd () throws IoException, End {
			try {
				final int unsignedByte = inputStream.read();
				if (unsignedByte == -1) {
					// The stream is closed as soon as its end is seen, before End is thrown.
					skip();
					throw End.END;
				} else {
					return Unsigned.unsignedInt32ToByte(unsignedByte);
				}
			} catch (IOException e) {
				throw new IoException(e);
			}
		}

		public FromInputStream (InputStream inputStream) {
			this.inputStream = inputStream;
		}

	}

}
