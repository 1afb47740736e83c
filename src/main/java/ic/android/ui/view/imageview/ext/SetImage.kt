/*
 * Shows a bitmap or Image in an ImageView, and clears the view on null.
 */
package ic.android.ui.view.imageview.ext

import android.graphics.Bitmap
import android.widget.ImageView

import ic.android.graphics.image.toAndroidBitmap
import ic.graphics.image.Image

fun ImageView.setImage (bitmap: Bitmap?) {
    when (val nonNullBitmap = bitmap) {
        null -> clearImage()
        else -> setImageBitmap(nonNullBitmap)
    }
}

fun ImageView.setImage (image: Image?) {
    // The ?. skips conversion for a null image, so the null branch clears the view.
    when (val bitmap = image?.toAndroidBitmap()) {
        null -> clearImage()
        else -> setImageBitmap(bitmap)
    }
}
