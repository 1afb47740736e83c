/*
 * Encodes a double as bytes of its raw IEEE 754 bit pattern, keeping NaN payloads unchanged.
 */
package ic.base.primitives.float64;

import ic.base.primitives.int64.Int64Bytes;

public class Float64Bytes {

private Float64Bytes() {}



public static byte[] float64ToBytes (double v) {
	return Int64Bytes.int64ToBytes( Double.doubleToRawLongBits(v) );
}

}
