/*
 * Returns the residual this − other, which is zero when both sides are equal.
 */
package ic.math.numerical.solve

inline fun Double.equate (other: Double): Double {
	return (this - other)
}
