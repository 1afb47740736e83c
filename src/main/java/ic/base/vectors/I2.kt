/*
 * Lifts integer 2-dimensional vectors into three dimensions and keeps deprecated short
 * constructors that delegate to Int64Vector2.Constant.
 */
package ic.base.vectors

import ic.base.vectors.int64vector2.Int64Vector2

/**
 * The getter builds a new vector on each read, with z set to 0.
 */
val Int64Vector2.asI3 get() = LongVector3.Constant(x, y, 0L)

@Deprecated("Use Int64Vector2")
inline fun I2(x: Long, y: Long): Int64Vector2.Constant = Int64Vector2.Constant(x, y)

@Deprecated("Use Int64Vector2")
inline fun I2(x: Int, y: Int): Int64Vector2 = Int64Vector2.Constant(x, y)

@Deprecated("Use Int64Vector2")
inline fun I2(i2: Int64Vector2): Int64Vector2.Constant = Int64Vector2.Constant(i2)
