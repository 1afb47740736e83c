/*
 * Widens bytes to unsigned values and narrows ints to their low eight bits.
 */
package ic.base.primitives.bytes;

public class Unsigned {

private Unsigned() {}



public static int unsignedByteToInt32 (byte b) {
	// The mask stops sign extension, so byte -1 gives 255.
	return b & 0xFF;
}

public static long unsignedByteToInt64 (byte b) {
	return b & 0xFFL;
}

public static byte unsignedInt32ToByte (int a) {
	return (byte) a;
}

}
