/*
 * Renders a string as a PDF417 barcode with ZXing, copies each matrix bit into an RGB_565 bitmap
 * as black or white, then trims a border on all sides.
 */
package ic.android.util.barcodes

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat as ZXingBarcodeFormat
import com.google.zxing.pdf417.PDF417Writer

import ic.android.graphics.bitmap.copyCrop

fun encodeStringToPdf417BarcodeBitmap(string: String): Bitmap {
    val bitMatrix = PDF417Writer().encode(string, ZXingBarcodeFormat.PDF_417, 1000, 250)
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
    // Removes 31 pixels from every edge, so a 1000x250 bitmap would become 938x188.
    return bitmap.copyCrop(31, 31, bitmap.width - 62, bitmap.height - 62)
}
