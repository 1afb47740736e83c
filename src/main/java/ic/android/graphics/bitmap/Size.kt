/*
 * Exposes a bitmap's width and height as an Int32Vector2 size.
 */
package ic.android.graphics.bitmap

import android.graphics.Bitmap

import ic.base.vectors.int32vector2.Int32Vector2

val Bitmap.size : Int32Vector2
	get() = Int32Vector2(width, height)
