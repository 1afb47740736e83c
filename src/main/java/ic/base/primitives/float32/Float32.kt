/*
 * Float32 aliases Float. Constructor-style functions convert from a Double, rounding to the
 * nearest Float, and from an Int, where large values may round.
 */
package ic.base.primitives.float32

import ic.base.primitives.float64.Float64
import ic.base.primitives.int32.Int32

/**
 * The 32-bit floating point number.
 */
typealias Float32 = Float

inline fun Float32 (float64: Float64): Float = float64.toFloat()


inline fun Float32 (int32: Int32): Float32 = int32.toFloat()
