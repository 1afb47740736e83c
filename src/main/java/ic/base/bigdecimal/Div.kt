package ic.base.bigdecimal

import ic.base.primitives.int32.asBigDecimal
import java.math.BigDecimal
import java.math.MathContext

internal operator fun BigDecimal.div (

    int32: kotlin.Int

): BigDecimal {

    // divide with a MathContext rounds a non-terminating result, such as 1 / 3; it still throws
    // ArithmeticException on zero.
    return this.divide(int32.asBigDecimal, MathContext.DECIMAL128)
}
