/*
 * Wraps an Int exactly as a BigDecimal with scale zero.
 */
package ic.base.primitives.int32

import java.math.BigDecimal

val Int32.asBigDecimal get() =

    BigDecimal(this)
