/*
 * Reads one bit of a byte in four result forms, all built on getBitAsInt32.
 */
package ic.util.binary.bits;

/**
 * Bit 0 is the most significant bit of the byte, bit 7 the least.
 */
public class GetBit {

private GetBit() {}

public static int getBitAsInt32 (byte b, int bitIndex) {
	// The sign-extending shift does no harm because & 1 keeps only the lowest bit: 0b10000010 at
	// bitIndex 6 shifts by 1 and gives 1.
	return (b >> (7 - bitIndex)) & 1;
}

public static byte getBitAsInt8 (byte b, int bitIndex) {
	return (byte) getBitAsInt32(b, bitIndex);
}

public static boolean getBitAsBoolean (byte b, int bitIndex) {
	return getBitAsInt32(b, bitIndex) == 1;
}

public static double getBitAsSymmetricFloat64 (byte b, int bitIndex) {
	// A set bit gives 1.0 and a clear bit gives -1.0.
	return getBitAsBoolean(b, bitIndex) ? 1.0 : -1.0;
}

}
