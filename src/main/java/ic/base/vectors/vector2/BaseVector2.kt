/*
 * Supplies Vector2 implementations with equality on x and y, a bracketed text form, and a hash of
 * that text.
 */
package ic.base.vectors.vector2

abstract class BaseVector2 < out Item: Any >: Vector2< Item > {


	override fun toString() = "Vector2 [ $x, $y ]"


	override fun equals(other: Any?) = other is Vector2<*> && (x == other.x && y == other.y)


	override fun hashCode() = toString().hashCode()


}
