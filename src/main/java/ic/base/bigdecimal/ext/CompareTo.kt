/*
 * Compares against a Double through its decimal string, so 0.1 equals BigDecimal 0.1, and NaN or
 * infinity throws NumberFormatException.
 */
package ic.base.bigdecimal.ext

internal fun java.math.BigDecimal.compareTo(float64: kotlin.Double) =

    this.compareTo(
        java.math.BigDecimal(float64.toString())
    )
