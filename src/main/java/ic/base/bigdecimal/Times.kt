/*
 * Lets the * operator multiply a BigDecimal by an Int exactly, with no rounding.
 */
package ic.base.bigdecimal

import ic.base.primitives.int32.asBigDecimal
import java.math.BigDecimal

internal operator fun BigDecimal.times(

    int32: kotlin.Int

): BigDecimal {

    return this.multiply(int32.asBigDecimal)

}
