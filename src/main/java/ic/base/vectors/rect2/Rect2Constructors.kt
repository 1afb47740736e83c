/*
 * Builds a Rect2 by storing the given position and size in Rect2.Constant.
 */
package ic.base.vectors.rect2

import ic.base.vectors.vector2.Vector2

fun < Item: Any > Rect2(position: Vector2< Item >, size: Vector2< Item >): Rect2< Item > = Rect2.Constant(
		position = position, size = size
)
