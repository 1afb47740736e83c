/*
 * Packs an int into four bytes and back, high byte first: 0x01020304 becomes {1, 2, 3, 4}.
 */
package ic.base.primitives.int32;

public class Int32Bytes {

private Int32Bytes() {}



/**
 * Big-endian, high byte first, like CharacterUtf16Bytes.
 */
public static byte[] int32ToBytes (int v) {
	return new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) (v >>> 0) };
}

/**
 * Reads the first 4 bytes, high byte first.
 */
public static int int32FromBytes (byte[] bytes) {
	// Masking with 0xFF keeps a negative byte from sign-extending over the higher bits.
	return ((int) (bytes[0] & 0xFF) << 24) | ((int) (bytes[1] & 0xFF) << 16) | ((int) (bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
}

}
