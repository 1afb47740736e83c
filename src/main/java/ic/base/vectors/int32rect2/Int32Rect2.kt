/*
 * Integer rectangle given by its top-left corner and its size.
 */
package ic.base.vectors.int32rect2

import ic.base.vectors.int32shape2.Int32Shape2
import ic.base.vectors.int32vector2.Int32Vector2

interface Int32Rect2 : Int32Shape2 {

	val x: Int get
	val y: Int get
	val width: Int get
	val height: Int get


	/**
	 * Bounds are half-open: with x = 0 and width = 10, columns 0 through 9 are inside and 10 is
	 * not.
	 */
	override operator fun contains(point: Int32Vector2) =
			point. x >= x
					&&
					point. y >= y
					&&
					point. x < x + width
					&&
					point. y < y + height
}
