/*
 * Deprecated Int minus BigDecimal, lifting the Int through asDecimal before subtracting.
 */
package ic.base.primitives.int_

import java.math.BigDecimal
import ic.base.bigdecimal.Decimal

@Deprecated("Use Int32.minus")
operator fun Int.minus(decimal: BigDecimal): Decimal {

	return this.asDecimal - decimal

}
