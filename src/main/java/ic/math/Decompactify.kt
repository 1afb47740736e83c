/*
 * The inverse of compactify: -ln(1 - x) for x from 0 up to 1, mirrored for negatives. For example,
 * 0.632 maps back to about 1, and 1 itself gives infinity.
 */
package ic.math

fun Float.decompactify (): Float = -when {
	this < 0 -> { (-this).decompactify() }
	else -> { ln(1 - this) }
}

fun Double.decompactify (): Double = -when {
	this < 0 -> { (-this).decompactify() }
	else -> { ln(1 - this) }
}

@JvmName("decompactifyOf") fun decompactify (value: Double) = value.decompactify()
