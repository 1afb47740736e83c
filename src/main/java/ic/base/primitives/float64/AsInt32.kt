/*
 * Truncates toward zero, so -2.9 gives -2; NaN gives 0 and values out of range clamp to the Int
 * bounds.
 */
package ic.base.primitives.float64

import ic.base.primitives.int32.Int32

val Float64.asInt32: Int32 get() = toInt()
