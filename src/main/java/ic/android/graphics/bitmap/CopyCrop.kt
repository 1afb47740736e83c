/*
 * Copies the newWidth by newHeight region whose top-left corner is at left, top, using
 * Bitmap.createBitmap.
 */
package ic.android.graphics.bitmap

import android.graphics.Bitmap

fun Bitmap.copyCrop(
	left: Int,
	top : Int,
	newWidth: Int,
	newHeight : Int
) : Bitmap = Bitmap.createBitmap(this, left, top, newWidth, newHeight)
