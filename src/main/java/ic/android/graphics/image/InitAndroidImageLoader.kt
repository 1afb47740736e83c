/*
 * Setup call that points the shared URL image loader at the Android implementation.
 */
package ic.android.graphics.image

import ic.graphics.image.loadfromurl.imageFromUrlLoader

fun initAndroidImageFromUrlLoader() {
    imageFromUrlLoader = AndroidImageFromUrlLoader
}
