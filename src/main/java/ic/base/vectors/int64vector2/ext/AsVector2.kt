/*
 * Copies an Int64Vector2's x and y into a constant Vector2 of Long.
 */
package ic.base.vectors.int64vector2.ext

import ic.base.vectors.int64vector2.Int64Vector2
import ic.base.vectors.vector2.Vector2

val Int64Vector2.asVector2: Vector2<Long> get() =
		Vector2(x = x, y = y)
