/*
 * Trims edgeSize pixels from every side, so a 100x80 bitmap with edgeSize 10 becomes 80x60.
 */
package ic.android.graphics.bitmap

import android.graphics.Bitmap

fun Bitmap.copyCropSymmetrically(edgeSize : Int) = copyCrop(
	left = edgeSize,
	top = edgeSize,
	newWidth = width - 2 * edgeSize,
	newHeight = height - 2 * edgeSize
)
