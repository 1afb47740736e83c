/*
 * Tests a half-open interval, with from included and to excluded; for example, 4 lies in 0 to 5
 * but 5 does not.
 */
package ic.math

fun Int.isInInterval (from: Int, to: Int): Boolean {
	return this >= from && this < to
}

fun Float.isInInterval (from: Int, to: Int): Boolean {
	return this >= from && this < to
}

fun Float.isInInterval (from: Float, to: Float): Boolean {
	return this >= from && this < to
}

fun Double.isInInterval (from: Double, to: Double): Boolean {
	return this >= from && this < to
}
