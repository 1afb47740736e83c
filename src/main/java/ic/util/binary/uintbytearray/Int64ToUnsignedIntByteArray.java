/*
 * Turns a non-negative long into big-endian bytes; a negative input gives null.
 */
package ic.util.binary.uintbytearray;

/**
 * Writes a value as the shortest big-endian unsigned byte array: no leading zero byte, so 0 is the
 * empty array.
 */
public class Int64ToUnsignedIntByteArray {

private Int64ToUnsignedIntByteArray() {}

public static byte[] int64ToUnsignedIntByteArrayOrNull (long int64) {
	if (int64 < 0) return null;
	int length = 0;
	// Counts the bytes needed: 256 shifts to 1 and then to 0, so the length is 2.
	for (long rest = int64; rest != 0; rest >>>= 8) length++;
	final byte[] byteArray = new byte[length];
	// Fills from the last slot, taking the low byte each time, so 256 gives [1, 0].
	for (int i = length - 1; i >= 0; i--, int64 >>>= 8) byteArray[i] = (byte) int64;
	return byteArray;
}

}
