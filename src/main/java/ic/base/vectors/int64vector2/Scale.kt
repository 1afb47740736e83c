/*
 * Wraps a vector and a scalar in a multiplying view.
 */
package ic.base.vectors.int64vector2

internal fun Scale (i2: Int64Vector2, scalar: Long): ScaleInt64Vector2 =
		ScaleInt64Vector2(sourceInt64Vector2 = i2,	scalar = scalar)
