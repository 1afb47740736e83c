/*
 * Deprecated Int times BigDecimal, lifting the Int through asDecimal before multiplying.
 */
package ic.base.primitives.int_

import java.math.BigDecimal
import ic.base.bigdecimal.Decimal

@Deprecated("Use Int32.times")
operator fun Int.times(decimal: BigDecimal): Decimal {

	return this.asDecimal * decimal

}
