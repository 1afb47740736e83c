/*
 * Picks a point by adding to position an offset that getRandomInt64 draws from each size
 * component.
 */
package ic.base.vectors.int64rect2.ext

import ic.base.vectors.int64rect2.Int64Rect2
import ic.base.vectors.int64vector2.Int64Vector2
import ic.math.random.getRandomInt64

fun Int64Rect2.getRandomPoint(): Int64Vector2 {
	val x = position.x + size.x.getRandomInt64()
	val y = position.y + size.y.getRandomInt64()
	return Int64Vector2.Constant(x, y)
}
