/*
 * Inline squaring helpers for Double, Float and Long, each returning value times value.
 */
package ic.math

inline fun square (value: Double): Double {
	return (value * value)
}

inline fun square (value: Float): Float {
	return (value * value)
}

inline fun square (value: Long): Long {
	return (value * value)
}
