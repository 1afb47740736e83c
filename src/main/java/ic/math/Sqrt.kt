/*
 * Square-root overloads that forward to kotlin.math.sqrt, widening Float and Long to Double first.
 */
package ic.math

fun sqrt (value: Float): Float {
	return kotlin.math.sqrt(value.toDouble()).toFloat()
}

fun sqrt (value: Double): Double {
	return kotlin.math.sqrt(value)
}

fun sqrt (value: Long): Double {
	return kotlin.math.sqrt(value.toDouble())
}
