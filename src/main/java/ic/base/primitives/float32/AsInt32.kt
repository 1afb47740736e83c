/*
 * Truncates toward zero; NaN gives 0, and values out of range clamp to the Int bounds.
 */
package ic.base.primitives.float32

import ic.base.primitives.int32.Int32

val Float32.asInt32: Int32 get() = toInt()
