/*
 * Builds vectors from any mix of Int and Long, widening Int with toLong and returning a Constant
 * typed as the interface.
 */
package ic.base.vectors.int64vector2

fun Int64Vector2(x: Long, y: Long): Int64Vector2 =
		Int64Vector2.Constant(x = x, y = y)

fun Int64Vector2(x: Int, y: Int): Int64Vector2 =
		Int64Vector2.Constant(x = x.toLong(), y = y.toLong())

fun Int64Vector2(x: Long, y: Int): Int64Vector2 =
		Int64Vector2.Constant(x = x, y = y.toLong())

fun Int64Vector2(x: Int, y: Long): Int64Vector2 =
		Int64Vector2.Constant(x = x.toLong(), y = y)
