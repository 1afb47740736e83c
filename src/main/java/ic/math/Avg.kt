/*
 * Returns the arithmetic mean of two floats; for example, avg(1f, 4f) is 2.5f.
 */
package ic.math

fun avg (a: Float, b: Float): Float {
	return (a + b) / 2
}
