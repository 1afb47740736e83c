/*
 * Unwraps an Image back to its Bitmap: only AndroidBitmapImage is supported, and any other Image
 * throws NotImplementedYet.
 */
package ic.android.graphics.image

import android.graphics.Bitmap
import ic.graphics.image.Image
import ic.throwables.NotImplementedYet

fun Image.toAndroidBitmap(): Bitmap {

    val image = this
    if (image !is AndroidBitmapImage) throw NotImplementedYet()
    return image.androidBitmap

}
