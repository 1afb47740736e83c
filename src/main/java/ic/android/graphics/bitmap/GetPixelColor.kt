/*
 * Reads the packed ARGB pixel at a position and converts it to a Color; the 64-bit overload
 * truncates its coordinates with toInt.
 */
package ic.android.graphics.bitmap

import android.graphics.Bitmap

import ic.base.vectors.int32vector2.Int32Vector2
import ic.base.vectors.int64vector2.Int64Vector2
import ic.graphics.color.Color

fun Bitmap.getPixelColor(position : Int32Vector2) : Color = Color.fromArgb(getPixel(position.x, position.y))




fun Bitmap.getPixelColor(position : Int64Vector2) : Color = Color.fromArgb(
	getPixel(
		position.x.toInt(),
		position.y.toInt()
	)
)
