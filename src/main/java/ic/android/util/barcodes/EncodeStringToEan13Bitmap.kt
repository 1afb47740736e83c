/*
 * Renders a string as an EAN-13 barcode with ZXing, copies the bit matrix pixel by pixel into an
 * RGB_565 bitmap (set bits black, others white), then trims the sides.
 */
package ic.android.util.barcodes

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat as ZXingBarcodeFormat
import com.google.zxing.oned.EAN13Writer

import ic.android.graphics.bitmap.copyCrop

fun encodeStringToEan13BarcodeBitmap(string: String): Bitmap {
    val bitMatrix = EAN13Writer().encode(string, ZXingBarcodeFormat.EAN_13, 1000, 250)
    val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)
    (0 until bitMatrix.width).forEach { x ->
        (0 until bitMatrix.height).forEach { y ->
            bitmap.setPixel(
                x,
                y,
                (if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
            )
        }
    }
    // Removes 72 pixels from the left and right edges, so a 1000-wide bitmap becomes 856 wide
    // starting at x = 72.
    return bitmap.copyCrop(72, 0, bitmap.width - 144, bitmap.height)
}
