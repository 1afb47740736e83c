/*
 * Only the two companion instances exist, and they are compared by identity.
 */
package ic.android.util.barcodes

class BarcodeFormat private constructor() {

    companion object {

        val PDF_417 = BarcodeFormat()

        val EAN_13 = BarcodeFormat()

    }

}
