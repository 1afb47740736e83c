/*
 * Drops the fraction, so 2.7 gives 2 and -2.7 gives -2; NaN or infinity throws
 * NumberFormatException.
 */
package ic.base.primitives.float64

import java.math.BigDecimal
import java.math.BigInteger

val Float64.asBigInteger: BigInteger
	get() {

		return BigDecimal(toString()).toBigInteger()
	}
