/*
 * Supplies the shared bodies of SafeByteInput's reading operations as static methods that take the
 * input as _this. Each is built on getNextByteOrThrowEnd or on another method of the interface.
 * The paired methods differ in how running out is reported: the OrThrow variants propagate the
 * checked End or NotExists, while the plain ones wrap it in the matching Runtime exception.
 * toInputStream adapts the input to java.io.InputStream.
 */
package ic.stream.input;

import ic.base.primitives.bytes.Unsigned;
import ic.throwables.End;
import ic.throwables.NotExists;

public final class SafeByteInput$_CC {
    public static <Thrown extends java.lang.Throwable> java.lang.Byte $default$get(ic.stream.input.SafeByteInput<Thrown> _this) throws End, Thrown {
        return _this.getNextByteOrThrowEnd();
    }

    public static <Thrown extends java.lang.Throwable> ic.stream.sequence.ByteSequence $default$read(ic.stream.input.SafeByteInput<Thrown> _this) throws Thrown {
        final ic.stream.ByteBuffer buffer = new ic.stream.ByteBuffer();
        // Loops until End, so an empty input yields an empty buffer. If Thrown escapes instead,
        // the partly filled buffer is never returned.
        while (true) try {
            buffer.putByte(_this.getNextByteOrThrowEnd());
        } catch (ic.throwables.End e) {
            break;
        }
        return buffer;
    }

    public static <Thrown extends java.lang.Throwable> ic.stream.sequence.ByteSequence $default$read(ic.stream.input.SafeByteInput<Thrown> _this, int count) throws End, Thrown {
        final ic.stream.ByteBuffer buffer = new ic.stream.ByteBuffer();
        // If the input ends before count bytes, End escapes and the bytes already read are
        // dropped. A count of zero or less reads nothing and returns an empty buffer.
        for (int i = 0; i < count; i++) buffer.putByte(_this.getNextByteOrThrowEnd());
        return buffer;
    }

    public static <Thrown extends java.lang.Throwable> ic.stream.sequence.ByteSequence $default$readTillOrThrowNotExists(ic.stream.input.SafeByteInput<Thrown> _this, byte... endSequence) throws NotExists, Thrown {
        return ic.stream.input.util.ReadTillKt.readTillOrThrowNotExists(_this, endSequence);
    }

    public static <Thrown extends java.lang.Throwable> ic.stream.sequence.ByteSequence $default$readTill(ic.stream.input.SafeByteInput<Thrown> _this, byte... endSequence) throws Thrown {
        try {
            // Calls through the interface, so a subclass override of readTillOrThrowNotExists is
            // the one used.
            return _this.readTillOrThrowNotExists(endSequence);
        } catch (ic.throwables.NotExists e) {
            throw new ic.throwables.NotExists.Runtime(e);
        }
    }

    public static <Thrown extends java.lang.Throwable> long $default$readInt64OrThrowEnd(ic.stream.input.SafeByteInput<Thrown> _this) throws End, Thrown {
        // Java evaluates arguments left to right, so the eight bytes reach int64FromBytes in the
        // order they were read; an End on any of them discards the earlier ones.
        return ic.base.primitives.int64.Int64Bytes.int64FromBytes(_this.getNextByteOrThrowEnd(), _this.getNextByteOrThrowEnd(), _this.getNextByteOrThrowEnd(), _this.getNextByteOrThrowEnd(), _this.getNextByteOrThrowEnd(), _this.getNextByteOrThrowEnd(), _this.getNextByteOrThrowEnd(), _this.getNextByteOrThrowEnd());
    }

    public static <Thrown extends java.lang.Throwable> long $default$readInt64(ic.stream.input.SafeByteInput<Thrown> _this) throws Thrown {
        try {
            return _this.readInt64OrThrowEnd();
        } catch (ic.throwables.End e) {
            throw new ic.throwables.End.Runtime(e);
        }
    }

    public static <Thrown extends java.lang.Throwable> char $default$readCharacterInUtf16OrThrowEnd(ic.stream.input.SafeByteInput<Thrown> _this) throws End, Thrown {
        // Likewise, the two bytes are passed in stream order.
        return ic.base.primitives.character.CharacterUtf16Bytes.characterFromUtf16Bytes(_this.getNextByteOrThrowEnd(), _this.getNextByteOrThrowEnd());
    }

    public static <Thrown extends java.lang.Throwable> char $default$readCharacterInUtf16(ic.stream.input.SafeByteInput<Thrown> _this) throws Thrown {
        try {
            return _this.readCharacterInUtf16OrThrowEnd();
        } catch (ic.throwables.End e) {
            throw new ic.throwables.End.Runtime(e);
        }
    }

    public static <Thrown extends java.lang.Throwable> java.io.InputStream $default$toInputStream(ic.stream.input.SafeByteInput<Thrown> _this) {
        return new java.io.InputStream() {
            @Override
            public int read() throws java.io.IOException {
                try {
                    // InputStream.read must return 0 to 255, or -1 at the end, hence the unsigned
                    // conversion and End mapped to -1. Any other failure, Thrown included, becomes
                    // an IOException.
                    return Unsigned.unsignedByteToInt32(_this.getNextByteOrThrowEnd());
                } catch (ic.throwables.End e) {
                    return -1;
                } catch (Throwable throwable) {
                    throw new java.io.IOException(throwable);
                }
            }
        };
    }
}
