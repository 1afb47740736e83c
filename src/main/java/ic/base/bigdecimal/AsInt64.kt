/*
 * Converts a BigDecimal to Long by dropping the fraction and keeping the low 64 bits.
 */
package ic.base.bigdecimal

internal inline val java.math.BigDecimal.asInt64: kotlin.Long get() {
    return this.toLong()
}
