/*
 * Factory functions matching Constant's constructors, plus an Int-and-Float pair whose Int is
 * converted to Float.
 */
package ic.base.vectors.float32vector2

fun Float32Vector2(x: Float, y: Float) = Float32Vector2.Constant(x, y)

fun Float32Vector2(x: Double, y: Double) = Float32Vector2.Constant(x, y)

fun Float32Vector2(x: Int, y: Int) = Float32Vector2.Constant(x, y)

fun Float32Vector2(x: Int, y: Float) = Float32Vector2.Constant(x.toFloat(), y)
