/*
 * Decodes a short from an array's first two bytes, high byte first.
 */
package ic.base.primitives.int16;

@SuppressWarnings("WeakerAccess")
public class ByteArray {

	private ByteArray() {}


	/**
	 * Always use big-endian order.
	 */
	public static short int16FromByteArray(byte[] value) {
		return (short) ((value[0] << 8) | (value[1] & 0xFF));
	}

}
