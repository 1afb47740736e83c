/*
 * Returns the larger operand; when the operands tie, or the comparison is false, b is returned.
 */
package ic.math

import java.math.BigDecimal

fun max(a: Double, b: Double): Double {
	return if (a > b) { a } else { b }
}

fun max(a: Int, b: Int): Int {
	return if (a > b) { a } else { b }
}

fun max(a: Float, b: Float): Float {
	return if (a > b) { a } else { b }
}

fun max(vararg values: Float): Float {
	// An empty array throws AssertionError.
	if (values.isEmpty()) throw AssertionError(null)
	// Starting from negative infinity lets the first real value replace it, so the largest value
	// seen is kept.
	var result = Float.NEGATIVE_INFINITY
	values.forEach { value ->
		if (value > result) { result = value }
	}
	return result
}

fun max (a: BigDecimal, b: BigDecimal): BigDecimal {
	return if (a > b) { a } else { b }
}
