/*
 * Gives each Rect2 implementation value equality on position and size, a readable text form, and a
 * hash of that text.
 */
package ic.base.vectors.rect2

abstract class BaseRect2 < out Item: Any >: Rect2<Item> {


	override fun toString() = "Rect2 ( position: $position, size: $size )"


	override fun equals(other: Any?) =
			other is Rect2<*> && (this.position == other.position && this.size == other.size)


	override fun hashCode() = toString().hashCode()

}
