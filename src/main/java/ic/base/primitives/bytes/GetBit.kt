/*
 * Extension wrappers that pass each call to the GetBit method of the same name. They differ only
 * in the result type: Byte, Bool, Int or Double.
 */
package ic.base.primitives.bytes

import ic.util.binary.bits.GetBit
import ic.base.primitives.bool.Bool

fun Byte.getBitAsInt8 (bitIndex: Int): Byte = GetBit.getBitAsInt8(this, bitIndex)


fun Byte.getBitAsBoolean (bitIndex: Int): Bool = GetBit.getBitAsBoolean(this, bitIndex)


fun Byte.getBitAsInt32 (bitIndex: Int): Int = GetBit.getBitAsInt32(this, bitIndex)


fun Byte.getBitAsSymmetricFloat64 (bitIndex: Int): Double =
		GetBit.getBitAsSymmetricFloat64(this, bitIndex)
