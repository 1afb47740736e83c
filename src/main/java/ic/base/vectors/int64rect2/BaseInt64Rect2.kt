/*
 * Gives Int64Rect2 implementations value equality by comparing both position and size. The hash is
 * computed from the toString text, which names the position and size.
 */
package ic.base.vectors.int64rect2

abstract class BaseInt64Rect2 : Int64Rect2 {

	override fun toString()
	: String = "Int64Rect2 ( position: " + this.position + ", size: " + this.size + " )"

	override fun equals (other: Any?): Boolean {
		return if (other is Int64Rect2) {
			this.position == other.position && this.size == other.size
		} else false
	}

	override fun hashCode (): Int = toString().hashCode()
}
