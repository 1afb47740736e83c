/*
 * Builds the value through toString(), so 0.1 gives 0.1 and not its binary expansion; NaN or
 * infinity throws.
 */
package ic.base.primitives.float64

import java.math.BigDecimal

val Float64.asBigDecimal: BigDecimal get() = BigDecimal(toString())
