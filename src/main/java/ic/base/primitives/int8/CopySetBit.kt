/*
 * Offers Int8 extension shortcuts that forward the receiver, a bit index and a new bit value to
 * CopySetBit, with the bit given as Int8 or Boolean.
 */
package ic.base.primitives.int8

import ic.util.binary.bits.CopySetBit
import ic.base.primitives.int32.Int32

inline fun Int8.copySetBit(bitIndex: Int32, bitValue: Int8) = CopySetBit.copySetBit(

	this,

	bitIndex,

	bitValue

)


inline fun Int8.copySetBitAsBoolean(bitIndex: Int32, bitValue: Boolean) = CopySetBit.copySetBitAsBoolean(

	this,

	bitIndex,

	bitValue

)
