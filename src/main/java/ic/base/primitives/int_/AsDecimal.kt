/*
 * Deprecated conversion that widens an Int to Long, then builds a BigDecimal through valueOf.
 */
package ic.base.primitives.int_

import java.math.BigDecimal
import ic.base.bigdecimal.Decimal

@Deprecated("Use Int32.asBigDecimal")
val Int.asDecimal: Decimal get() {

	return BigDecimal.valueOf(this.toLong())

}
