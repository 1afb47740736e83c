/*
 * Forwards to kotlin.math.abs, where abs(Int.MIN_VALUE) stays Int.MIN_VALUE.
 */
package ic.math

fun abs (value: Int) = kotlin.math.abs(value)

fun abs (value: Float) = kotlin.math.abs(value)

fun abs (value: Double) = kotlin.math.abs(value)

@JvmName("absOf") fun Int.abs () = abs(this)
