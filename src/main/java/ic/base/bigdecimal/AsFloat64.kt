/*
 * Converts a BigDecimal to Double, and values beyond Double's range become infinity.
 */
package ic.base.bigdecimal

internal inline val java.math.BigDecimal.asFloat64: kotlin.Double get() {
    return this.toDouble()
}
