/*
 * Extension wrappers over CopySetBit that take the new bit as a Byte or as a Bool. A Byte is a
 * value, so the caller must use the returned result.
 */
package ic.base.primitives.bytes

import ic.util.binary.bits.CopySetBit
import ic.base.primitives.bool.Bool

fun Byte.copySetBit (bitIndex: Int, bitValue: Byte): Byte =
		CopySetBit.copySetBit(this, bitIndex, bitValue)


fun Byte.copySetBitAsBoolean (bitIndex: Int, bitValue: Bool): Byte =
		CopySetBit.copySetBitAsBoolean(this, bitIndex, bitValue)
