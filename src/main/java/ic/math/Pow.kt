/*
 * Raises a number to a Double power through Math.pow; the Float version computes in Double and
 * narrows back.
 */
package ic.math

fun Double.pow (power: Double): Double {
	return Math.pow(this, power)
}

fun Float.pow (power: Double): Float {
	return this.toDouble().pow(power).toFloat()
}
