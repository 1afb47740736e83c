/*
 * Converts a Double to BigDecimal through its decimal string, so 0.1 becomes exactly 0.1 rather
 * than its binary expansion.
 */
package ic.base.primitives.float64.ext

import java.math.BigDecimal

/**
 * NaN and the infinities have no decimal form, so BigDecimal throws NumberFormatException for
 * them.
 */
val Double.asBigDecimal get() =

    BigDecimal(toString())
