/*
 * Implements the SafeByteInput reading methods by handing each one to the matching static helper
 * in SafeByteInput$_CC, passing this. Subclasses therefore only need to supply
 * getNextByteOrThrowEnd and what the iterator base requires. Each delegation catches every
 * Throwable and passes it to rethrow, which throws it unchanged. This lets the overrides declare
 * no exceptions, so End, NotExists and Thrown still reach callers unwrapped, only unchecked.
 */
package ic.stream.input;

import ic.interfaces.iterator.BaseSafeIterator;
import ic.stream.sequence.ByteSequence;

import java.io.InputStream;

public abstract class BaseSafeByteInput<Thrown extends Throwable>
		extends BaseSafeIterator<Byte, Thrown> implements SafeByteInput<Thrown>
{

	@Override
	public Byte get () {
		try {
			return SafeByteInput$_CC.$default$get(this);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public ByteSequence read () {
		try {
			return SafeByteInput$_CC.$default$read(this);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public ByteSequence read (int count) {
		try {
			return SafeByteInput$_CC.$default$read(this, count);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public char readCharacterInUtf16 () {
		try {
			return SafeByteInput$_CC.$default$readCharacterInUtf16(this);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public char readCharacterInUtf16OrThrowEnd () {
		try {
			return SafeByteInput$_CC.$default$readCharacterInUtf16OrThrowEnd(this);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public long readInt64 () {
		try {
			return SafeByteInput$_CC.$default$readInt64(this);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public long readInt64OrThrowEnd () {
		try {
			return SafeByteInput$_CC.$default$readInt64OrThrowEnd(this);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public ByteSequence readTill (byte... endSequence) {
		try {
			return SafeByteInput$_CC.$default$readTill(this, endSequence);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public ByteSequence readTillOrThrowNotExists (byte... endSequence) {
		try {
			return SafeByteInput$_CC.$default$readTillOrThrowNotExists(this, endSequence);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * No try block is needed here, because the helper only builds the stream and reads nothing
	 * until it is used, and its read method wraps failures itself.
	 */
	@Override
	public InputStream toInputStream () {
		return SafeByteInput$_CC.$default$toInputStream(this);
	}

	// Rethrows any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

}
