/*
 * Splits a UTF-16 char into two big-endian bytes and joins them back.
 */
package ic.base.primitives.character;

public class CharacterUtf16Bytes {

private CharacterUtf16Bytes() {}



public static char characterFromUtf16Bytes (byte... bytes) {
	// The low byte is masked so its sign bits cannot overwrite the high byte.
	return (char) ((bytes[0] << 8) | (bytes[1] & 0xFF));
}

public static byte[] characterToUtf16Bytes (char c) {
	return new byte[] {(byte) (c >>> 8), (byte) c};
}

}
