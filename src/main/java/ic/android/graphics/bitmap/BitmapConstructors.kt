/*
 * Factory functions named like the Bitmap type that create mutable ARGB_8888 bitmaps from a width
 * and height or from a size vector.
 */
package ic.android.graphics.bitmap

import android.graphics.Bitmap

import ic.base.vectors.int32vector2.Int32Vector2

fun Bitmap (
	width : Int,
	height : Int
) : Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)




fun Bitmap (size : Int32Vector2) : Bitmap = Bitmap.createBitmap(
	size.x,
	size.y,
	Bitmap.Config.ARGB_8888
)
