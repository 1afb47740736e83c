/*
 * Turns big-endian unsigned bytes into the nearest float, by way of BigInteger.
 */
package ic.util.binary.uintbytearray;

import ic.throwables.WrongValue;

import java.math.BigInteger;

/**
 * Reads the bytes as a big-endian unsigned integer, in the shortest form Int64ToUnsignedIntByteArray
 * writes: a leading zero byte is rejected.
 */
public class UnsignedIntByteArrayToFloat32 {

private UnsignedIntByteArrayToFloat32() {}

public static float unsignedIntByteArrayToFloat32 (byte[] byteArray) {
	// An empty array passes this check and reads as 0.
	if (byteArray.length > 0 && byteArray[0] == 0) throw new WrongValue.Runtime("Leading zero byte");
	// Signum 1 reads the bytes as a positive magnitude, so [1, 0] gives 256.0. Values beyond float
	// precision are rounded.
	return new BigInteger(1, byteArray).floatValue();
}

}
