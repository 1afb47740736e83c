/*
 * Picks the PDF417 or EAN-13 bitmap encoder by comparing the format against the two companion
 * instances.
 */
package ic.android.util.barcodes

import android.graphics.Bitmap

import ic.throwables.InconsistentData

fun encodeStringToBarcodeBitmap(string: String, barcodeFormat: BarcodeFormat): Bitmap =
    when (barcodeFormat) {

        BarcodeFormat.PDF_417 -> {
            encodeStringToPdf417BarcodeBitmap(string)
        }

        BarcodeFormat.EAN_13 -> {
            encodeStringToEan13BarcodeBitmap(string)
        }

        else -> {
            // Any other format is reported as InconsistentData.
            throw InconsistentData("barcodeFormat: $barcodeFormat")
        }

    }
