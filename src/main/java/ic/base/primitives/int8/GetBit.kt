/*
 * Wraps GetBit's lookups as Int8 extensions, each passing the receiver and a bit index and getting
 * the bit back as Int8, Boolean, Int32 or symmetric Float64.
 */
package ic.base.primitives.int8

import ic.util.binary.bits.GetBit
import ic.base.primitives.int32.Int32

inline fun Int8.getBitAsInt8(bitIndex: Int32) = GetBit.getBitAsInt8(this, bitIndex)


inline fun Int8.getBitAsBoolean(bitIndex: Int32) = GetBit.getBitAsBoolean(this, bitIndex)


inline fun Int8.getBitAsInt32(bitIndex: Int32) = GetBit.getBitAsInt32(this, bitIndex)


inline fun Int8.getBitAsSymmetricFloat64(bitIndex: Int32) = GetBit.getBitAsSymmetricFloat64(this, bitIndex)
