/*
 * Blends two colors channel by channel with denormalize, where t = 0 gives the first color and 1
 * gives the second. The ARGB variant decodes both ints, blends them and encodes the result back.
 */
package ic.math

import ic.graphics.color.Color

fun Float.denormalize (
	a: Color, b: Color
): Color {

	val red = this.denormalize(a.red, b.red)
	val green = this.denormalize(a.green, b.green)
	val blue = this.denormalize(a.blue, b.blue)
	val alpha = this.denormalize(a.alpha, b.alpha)

	return Color(
		red = red,
		green = green,
		blue = blue,
		alpha = alpha
	)

}

fun Float.denormalizeToColorArgb (
	a: Int, b: Int
): Int {
	return this.denormalize(Color.fromArgb(a), Color.fromArgb(b)).toArgb()
}
