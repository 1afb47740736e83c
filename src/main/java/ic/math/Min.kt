/*
 * Returns the smaller operand; when operands tie, the later one wins, and the three-argument
 * version compares a with b before comparing the smaller of them with c.
 */
package ic.math

fun min(a: Double, b: Double): Double {
	return if (a < b) { a } else { b }
}

fun min (a: Double, b: Double, c: Double): Double {
	return when {
		a < b -> { if (a < c) { a } else { c } }
		else -> { if (b < c) { b } else { c } }
	}
}

fun min(a: Int, b: Int): Int {
	return if (a < b) { a } else { b }
}

fun min (vararg values: Double): Double {
	// An empty array throws AssertionError; otherwise the loop keeps the smallest value seen,
	// starting from positive infinity.
	if (values.isEmpty()) throw AssertionError(null)
	var result = Double.POSITIVE_INFINITY
	values.forEach { value ->
		if (value < result) { result = value }
	}
	return result
}
