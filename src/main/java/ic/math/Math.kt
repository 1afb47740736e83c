/*
 * Float and Double wrappers around java.lang.Math sine and cosine, plus getAngle, which returns
 * the signed turn from angle1 to angle2 wrapped into the range -pi to pi.
 */
package ic.math

import kotlin.math.PI

fun sin(x: Double): Double {
	return Math.sin(x)
}

fun sin(x: Float): Float {
	return Math.sin(x.toDouble()).toFloat()
}

fun cos(x: Double): Double {
	return Math.cos(x)
}

fun cos(x: Float): Float {
	return cos(x.toDouble()).toFloat()
}

fun getAngle(angle1: Float, angle2: Float): Float {
	return getAngle(angle1.toDouble(), angle2.toDouble()).toFloat()
}

/**
 * For example, going from 3 to -3 radians gives -6, which is below -pi, so adding 2 * pi yields
 * about 0.28.
 */
fun getAngle(angle1: Double, angle2: Double): Double {
	var result = angle2 - angle1
	while (result < -PI) { result += 2 * PI }
	while (result > PI) { result -= 2 * PI }
	return result
}
