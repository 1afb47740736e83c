/*
 * Deprecated. Gives the exact binary value, so 0.1 becomes a long expansion rather than 0.1.
 */
package ic.base.primitives.f

import java.math.BigDecimal

@Deprecated("Use Float64.asBigDecimal")
inline val F.asDecimal: BigDecimal get() = BigDecimal(this)
