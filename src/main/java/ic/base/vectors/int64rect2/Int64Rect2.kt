/*
 * Describes a rectangle by a Long position and size. It gives default containment tests, copies
 * that expand, scale or downscale it, and row-by-row iteration over its points. Each copy is a new
 * rectangle built with the Int64Vector2 operators.
 */
package ic.base.vectors.int64rect2

import ic.base.vectors.int64vector2.Int64Vector2
import ic.interfaces.action.Action1

/**
 * A structure for representing a two dimensional rectangle
 */
interface Int64Rect2 {

	val position: Int64Vector2
	val size: Int64Vector2

	/**
	 * The range is half-open on each axis, so position (0,0) with size (2,2) contains (1,1) but
	 * not (2,1).
	 */
	operator fun contains (point: Int64Vector2)
	: Boolean {

		if (point.x < this.position.x) return false
		if (point.y < this.position.y) return false
		if (point.x >= this.position.x + this.size.x) return false
		if (point.y >= this.position.y + this.size.y) return false

		return true
	}

	/**
	 * Subtracts IDENTITY times amount from the position and adds twice that to the size, so the
	 * change is split evenly between opposite sides.
	 */
	fun copyExpand (amount: Long)
	: Int64Rect2 = Int64Rect2(
			position = this.position - Int64Vector2.IDENTITY * amount,
			size = this.size + Int64Vector2.IDENTITY * (2 * amount)
	)

	fun copyScale (scalar: Long)
	: Int64Rect2 = Constant(
			position = this.position * scalar,
			size = this.size * scalar
	)

	fun copyDownscale (scalar: Long)
	: Int64Rect2 = Constant(
			position = this.position / scalar,
			size = this.size / scalar
	)

	/**
	 * Visits offsets from (0,0) up to size minus one, row by row with x changing fastest; a zero
	 * or negative size runs no iterations.
	 */
	fun forEachLocal (action: Action1<Int64Vector2>) {
		for (y in 0L until size.y) {
			for (x in 0L until size.x) {
				action.run(Int64Vector2(x, y))
			}
		}
	}

	/**
	 * Uses the same order as forEachLocal, shifted by position, so every point passed satisfies
	 * contains.
	 */
	fun forEachGlobal (action: Action1<Int64Vector2>) {
		for (y in position.y until position.y + size.y) {
			for (x in position.x until position.x + size.x) {
				action.run(Int64Vector2(x, y))
			}
		}
	}

	class Constant (
			override val position: Int64Vector2,
			override val size: Int64Vector2
	) : BaseInt64Rect2()
}
