/*
 * Gives vectors value semantics: equality compares coordinates, and the hash comes from a string
 * built only from x and y.
 */
package ic.base.vectors.int64vector2

abstract class BaseInt64Vector2 : Int64Vector2 {

	override fun toString() = "Int64Vector2 [$x, $y]"

	override fun equals(other: Any?) =
			other is Int64Vector2
					&& (x == other.x && y == other.y)


	/**
	 * Equal coordinates produce the same string, so equal vectors hash alike.
	 */
	override fun hashCode() = toString().hashCode()
}
