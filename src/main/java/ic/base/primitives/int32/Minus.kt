/*
 * Subtracts a BigDecimal from an Int exactly in BigDecimal arithmetic, so 5 minus 1.25 gives 3.75.
 */
package ic.base.primitives.int32

import java.math.BigDecimal

operator fun Int32.minus(bigDecimal: BigDecimal) =

    asBigDecimal.subtract(bigDecimal)
