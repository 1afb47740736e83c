/*
 * Result of a successful image load, holding only the Android Bitmap.
 */
package tma.udrive.io.img.get

import android.graphics.Bitmap

data class GetImageOutput(val bitmap: Bitmap)
