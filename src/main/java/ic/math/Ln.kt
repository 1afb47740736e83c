/*
 * Computes the natural logarithm; the Float version computes in Double and then narrows.
 */
package ic.math

fun ln(x: Float): Float {
	return ln(x.toDouble()).toFloat()
}

fun ln(x: Double): Double {
	return Math.log(x)
}
