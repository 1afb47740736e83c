/*
 * Multiplies the source by scalar on every read, so later changes to the source show through.
 */
package ic.base.vectors.int64vector2

class ScaleInt64Vector2 (

		private val sourceInt64Vector2: Int64Vector2,
		private val scalar: Long

) : Int64Vector2 {

	override val x
		get() = sourceInt64Vector2.x * scalar

	override val y
		get() = sourceInt64Vector2.y * scalar
}
