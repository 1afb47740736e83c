/*
 * Truncates toward zero; NaN gives 0 and values out of range clamp to the Long bounds.
 */
package ic.base.primitives.float64

val Float64.asInt64: Long get() = toLong()
