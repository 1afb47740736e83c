/*
 * Computes Euclidean length in two or three dimensions as the square root of the summed squares.
 */
package ic.math

import kotlin.math.sqrt

fun cartesianLength (x: Long, y: Long): Double {
	// The squares are summed as Long and only then converted; for example, (3, 4) gives 25 and
	// then 5.0.
	return sqrt((x * x + y * y).toDouble())
}

fun cartesianLength (x: Float, y: Float): Float {
	return sqrt((x * x + y * y).toDouble()).toFloat()
}

fun cartesianLength (x: Double, y: Double): Double {
	return sqrt(x * x + y * y)
}

fun cartesianLength (x: Double, y: Double, z: Double): Double {
	return sqrt(x * x + y * y + z * z)
}
