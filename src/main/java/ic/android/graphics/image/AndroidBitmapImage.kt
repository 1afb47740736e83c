/*
 * Wraps an Android Bitmap as the library's Image type, reading size and pixels from the bitmap on
 * every call.
 */
package ic.android.graphics.image

import android.graphics.Bitmap
import ic.base.vectors.int32vector2.Int32Vector2
import ic.base.vectors.int64vector2.Int64Vector2
import ic.graphics.color.Color
import ic.graphics.image.Image

class AndroidBitmapImage (val androidBitmap: Bitmap) : Image {

    override val size get() =
        Int32Vector2(
            x = androidBitmap.width,
            y = androidBitmap.height
        ).toInt64Vector2()

    /**
     * The Long coordinates are narrowed with toInt, and getPixel's packed ARGB int becomes a Color
     * through fromArgb.
     */
    override fun getPixelColor(position: Int64Vector2) =
        Color.fromArgb(
            androidBitmap.getPixel(position.x.toInt(), position.y.toInt())
        )

}
