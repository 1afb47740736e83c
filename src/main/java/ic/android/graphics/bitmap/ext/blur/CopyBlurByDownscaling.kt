/*
 * Approximates a blur by shrinking the bitmap by the integer part of radius and filtering it back
 * to full size; radii under 2 return the receiver unchanged.
 */
package ic.android.graphics.bitmap.ext.blur

import android.graphics.Bitmap

import ic.android.graphics.bitmap.copyResize
import ic.base.vectors.int32vector2.Int32Vector2

fun Bitmap.copyBlurByDownscaling(radius: Float): Bitmap {

    if (radius < 2f) return this

    val size = Int32Vector2(width, height)
    val resizedSize = size / radius.toInt()

    val downscaled = copyResize(resizedSize.x, resizedSize.y, true)

    val upscaled = downscaled.copyResize(size.x, size.y, true)

    return upscaled

}
