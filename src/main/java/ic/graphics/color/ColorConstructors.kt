/*
 * Factory functions that build a Color.Constant either from Float64 channels, where alpha defaults
 * to fully opaque 1.0, or from three byte channels.
 */
package ic.graphics.color

import ic.base.primitives.float64.Float64

fun Color(
	red: Float64,
	green: Float64,
	blue: Float64,
	alpha: Float64 = 1.0
): Color = Color.Constant(red, green, blue, alpha)


fun Color(red: Byte, green: Byte, blue: Byte) = Color.Constant(red, green, blue)
