/*
 * Widens signed bytes to their unsigned values and computes remainders that stay non-negative.
 */
package ic.base.primitives;

public class Unsigned {

public static byte unsignedInt32ToInt8 (int a) {
	return (byte) a;
}

public static int unsignedMod (int a, int n) {
	int r = a % n;
	// For a = -7, n = 3: r is -1, so 2 is returned.
	return r < 0? r + n : r;
}

public static short unsignedInt8ToInt16 (byte b) {
	return (short) (b & 0xFF);
}

public static int unsignedInt8ToInt32 (byte b) {
	return b & 0xFF;
}

public static long unsignedInt8ToInt64 (byte b) {
	return b & 0xFFL;
}

}
