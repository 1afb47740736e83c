/*
 * Converts a BigDecimal to Int by dropping the fraction and keeping the low 32 bits.
 */
package ic.base.bigdecimal

internal inline val java.math.BigDecimal.asInt32: kotlin.Int get() {
    return this.toInt()
}
