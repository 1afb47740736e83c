/*
 * Converts a BigDecimal to Float, and values beyond Float's range become infinity.
 */
package ic.base.bigdecimal.ext

internal inline val java.math.BigDecimal.asFloat32 get() = this.toFloat()
