package ic.stream.input.cache;

import ic.interfaces.closeable.Closeable;
import ic.stream.ByteBuffer;
import ic.stream.input.BaseByteInput;
import ic.stream.input.ByteInput;
import ic.stream.sequence.BaseByteSequence;
import ic.throwables.End;

/**
 * Lets several iterators replay one source input: bytes already read are served from a shared
 * buffer.
 */
public class CacheByteInput extends BaseByteSequence implements Closeable {

	private final ByteInput sourceInput;

	private final ByteBuffer buffer = new ByteBuffer();
	private boolean closed = false;

	public CacheByteInput (ByteInput sourceInput) {
		this.sourceInput = sourceInput;
	}

	@Override
	public void close () {
		// After close, iterators still return bytes already buffered but never pull new ones from
		// the source.
		this.closed = true;
	}

	@Override
	public ByteInput newIterator () {
		return new BaseByteInput() {

			// Each iterator has its own position into the shared buffer.
			int index = 0;

			@Override
			public void close () {
				//ignore
			}

			@Override
			public byte getNextByteOrThrowEnd () throws End {
				try {
					// The source is read under the buffer's lock too, so each byte read is appended at
					// the position of the iterator that read it.
					synchronized (buffer) {
						if (index < buffer.getCount()) {
							return buffer.getByte(index);
						}
						if (closed) {
							throw End.END;
						}
						final byte nextByte = sourceInput.getNextByteOrThrowEnd();
						buffer.putByte(nextByte);
						return nextByte;
					}
				} finally {
					index++;
				}
			}

		};
	}

}
