/*
 * Widens a Float to a Double exactly, because every Float value fits in a Double.
 */
package ic.base.primitives.float32

import ic.base.primitives.float64.Float64

val Float32.asFloat64: Float64 get() = toDouble()
