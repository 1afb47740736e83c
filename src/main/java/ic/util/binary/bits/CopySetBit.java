/*
 * Returns a copy of a byte with one bit set or cleared. The byte argument is passed by value, so
 * the caller's byte is unchanged.
 */
package ic.util.binary.bits;

/**
 * Bits are indexed as in GetBit, 0 being the most significant. Any non-zero bitValue sets the bit.
 */
public class CopySetBit {

private CopySetBit() {}

public static byte copySetBit (byte b, int bitIndex, byte bitValue) {
	// bitIndex 0 gives mask 0x80, and bitIndex 7 gives mask 0x01.
	final int mask = 1 << (7 - bitIndex);
	return (byte) (bitValue == 0 ? b & ~mask : b | mask);
}

public static byte copySetBitAsBoolean (byte b, int bitIndex, boolean bitValue) {
	return copySetBit(b, bitIndex, (byte) (bitValue ? 1 : 0));
}

}
