/*
 * Gives Int32Vector2 implementations value equality, so two vectors are equal when both
 * coordinates match. The hash comes from the text form, which is the same for equal coordinates.
 */
package ic.base.vectors.int32vector2

abstract class BaseInt32Vector2 : Int32Vector2 {

	override fun toString()
	: String = "Int32Vector2 [" + this.x + ", " + this.y + "]"

	override fun equals (other: Any?): Boolean {
		return if (other is Int32Vector2) {
			this.x == other.x && this.y == other.y
		} else false
	}

	override fun hashCode (): Int = toString().hashCode()
}
