package ic.base.bigdecimal

import ic.base.primitives.int32.asBigDecimal
import java.math.BigDecimal

internal operator fun BigDecimal.div (

    int32: kotlin.Int

): BigDecimal {

    // divide without a MathContext throws ArithmeticException on a non-terminating result, such as
    // 1 / 3, and on zero.
    return this.divide(int32.asBigDecimal)
}
