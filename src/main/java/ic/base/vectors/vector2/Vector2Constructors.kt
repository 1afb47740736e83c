/*
 * Creates a Vector2 by storing x and y in Vector2.Constant.
 */
package ic.base.vectors.vector2

fun < Item: Any > Vector2(x: Item, y: Item): Vector2< Item > = Vector2.Constant(
		x = x, y = y
)
