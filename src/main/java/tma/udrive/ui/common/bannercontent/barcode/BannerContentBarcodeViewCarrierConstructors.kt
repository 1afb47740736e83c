/*
 * Factory that builds a barcode banner carrier from a barcode string and an authorization
 * callback.
 */
package tma.udrive.ui.common.bannercontent.barcode

fun BannerContentBarcodeViewCarrier(
    barcode: String,
    goToAuthorization: () -> Unit
): BannerContentBarcodeViewCarrier =
    object : BannerContentBarcodeViewCarrier(barcode) {
        override fun goToAuthorization() = goToAuthorization.invoke()
    }
