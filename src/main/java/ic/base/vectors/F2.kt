/*
 * Converts 2-dimensional double vectors to three dimensions and offers short factory functions.
 */
package ic.base.vectors

import ic.base.vectors.float64vector3.Float64Vector3

/**
 * The new z coordinate is always 0.0.
 */
fun DoubleVector2.toF3(): Float64Vector3 = Float64Vector3.Constant(x, y, 0.0)

inline fun F2(x: Double, y: Double): DoubleVector2.Constant = DoubleVector2.Constant(x, y)
inline fun F2(x: Float, y: Float): DoubleVector2.Constant = DoubleVector2.Constant(x, y)
