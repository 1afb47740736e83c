/*
 * Negates both coordinates into a new Constant vector, so (3, -2) becomes (-3, 2).
 */
package ic.base.vectors.int32vector2.ext

import ic.base.vectors.int32vector2.Int32Vector2

operator fun Int32Vector2.unaryMinus ()
: Int32Vector2.Constant = Int32Vector2(
		x = -this.x,
		y = -this.y
)
