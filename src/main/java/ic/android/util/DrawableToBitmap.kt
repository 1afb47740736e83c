/*
 * Renders a drawable into a new ARGB_8888 bitmap of the given size, which defaults to the
 * drawable's intrinsic width and height.
 */
package ic.android.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import ic.base.vectors.int32vector2.Int32Vector2

fun Drawable.toBitmap(size: Int32Vector2 = Int32Vector2(intrinsicWidth, intrinsicHeight)): Bitmap {
	val bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888)
	val canvas = Canvas(bitmap)
	setBounds(0, 0, size.x, size.y)
	draw(canvas)
	return bitmap
}
