/*
 * Compares the value with its Long-truncated self, so 3.0 gives true and 3.5 false; NaN,
 * infinities and values beyond the Long range give false.
 */
package ic.base.primitives.float64

val Float64.isInteger get() = toLong().toDouble() == this
