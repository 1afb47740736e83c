/*
 * Maps a normalized factor t to fromZero + (fromOne - fromZero) * t, so 0 gives fromZero, 1 gives
 * fromOne, and values outside 0..1 extrapolate. The overloads differ only in operand types, and
 * the vector version applies the formula separately on each axis.
 */
package ic.math

import ic.base.vectors.float32vector2.Float32Vector2

fun Float.denormalize (
	fromZero: Float32Vector2,
	fromOne: Float32Vector2
): Float32Vector2 {
	return Float32Vector2.Constant(
		x = this.denormalize(fromZero.x, fromOne.x),
		y = this.denormalize(fromZero.y, fromOne.y),
	)
}

fun Double.denormalize (
	fromZero: Double,
	fromOne: Double
): Double {
	// For example, 0.25 between 10 and 30 gives (30 - 10) * 0.25 + 10 = 15.
	return (fromOne - fromZero) * this + fromZero
}

fun Double.denormalize (
	fromZero: Int,
	fromOne: Double
): Double {
	return (fromOne - fromZero) * this + fromZero
}

/**
 * A Float receiver with Double bounds widens to Double and returns Double.
 */
fun Float.denormalize (
	fromZero: Double,
	fromOne: Double
): Double {
	return (fromOne - fromZero) * this + fromZero
}

/**
 * fromZero is narrowed to Float before the arithmetic, so the whole computation and its result are
 * Float.
 */
fun Float.denormalize (
	fromZero: Double,
	fromOne: Int
): Float {
	return (fromOne - fromZero.toFloat()) * this + fromZero.toFloat()
}

fun Float.denormalize (
	fromZero: Float,
	fromOne: Float
): Float {
	return (fromOne - fromZero) * this + fromZero
}

fun Float.denormalize (
	fromZero: Float,
	fromOne: Int
): Float {
	return (fromOne - fromZero) * this + fromZero
}

fun Float.denormalize (
	fromZero: Int,
	fromOne: Double
): Float {
	// fromOne is narrowed to Float first, so the result stays Float despite the Double bound.
	return (fromOne.toFloat() - fromZero) * this + fromZero
}

fun Float.denormalize (
	fromZero: Int,
	fromOne: Float
): Float {
	return (fromOne - fromZero) * this + fromZero
}

fun Float.denormalize (
	fromZero: Int,
	fromOne: Int
): Float {
	return (fromOne - fromZero.toFloat()) * this + fromZero
}
