/*
 * Packs a long into eight bytes and back, high byte first, so 1L becomes seven zeros then 1.
 */
package ic.base.primitives.int64;

public class Int64Bytes {

private Int64Bytes() {}



/**
 * Big-endian, high byte first, like CharacterUtf16Bytes.
 */
public static byte[] int64ToBytes (long v) {
	return new byte[] { (byte) (v >>> 56), (byte) (v >>> 48), (byte) (v >>> 40), (byte) (v >>> 32), (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) (v >>> 0) };
}

/**
 * Reads the first 8 bytes, high byte first.
 */
public static long int64FromBytes (byte... bytes) {
	// Masking each byte to 0..255 before shifting keeps negative bytes from sign-extending; fewer
	// than eight bytes throws, and extra ones are ignored.
	return ((long) (bytes[0] & 0xFF) << 56) | ((long) (bytes[1] & 0xFF) << 48) | ((long) (bytes[2] & 0xFF) << 40) | ((long) (bytes[3] & 0xFF) << 32) | ((long) (bytes[4] & 0xFF) << 24) | ((long) (bytes[5] & 0xFF) << 16) | ((long) (bytes[6] & 0xFF) << 8) | (bytes[7] & 0xFF);
}

}
