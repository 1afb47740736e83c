/*
 * Converts a BigDecimal to Double, and values beyond Double's range become infinity.
 */
package ic.base.bigdecimal.ext

internal inline val java.math.BigDecimal.asFloat64 get() = this.toDouble()
