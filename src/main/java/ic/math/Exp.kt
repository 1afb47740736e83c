/*
 * Computes the natural exponential e^x; the Float version computes in Double and then narrows.
 */
package ic.math

fun exp(x: Float): Float {
	return exp(x.toDouble()).toFloat()
}

fun exp(x: Double): Double {
	return Math.exp(x)
}
