/*
 * Builds a new rectangle moved by a vector by adding its components to x and y, leaving width and
 * height unchanged.
 */
package ic.base.vectors.int32rect2.ext

import ic.base.vectors.int32rect2.Int32Rect2
import ic.base.vectors.int32vector2.Int32Vector2

fun Int32Rect2.copyTranslate (translation: Int32Vector2)
		: Int32Rect2 {

	// For example, x of 3 translated by 2 gives 5, and y of 4 translated by -1 gives 3.
	val x = this.x + translation.x
	val y = this.y + translation.y
	val width = this.width
	val height = this.height

	return Int32Rect2(x, y, width, height)
}
