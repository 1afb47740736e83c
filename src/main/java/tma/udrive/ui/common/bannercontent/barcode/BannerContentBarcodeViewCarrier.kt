/*
 * Shows a barcode string in the inflated banner layout, both as text and as an EAN-13 image, each
 * time the carrier opens. Subclasses supply the authorization navigation.
 */
package tma.udrive.ui.common.bannercontent.barcode

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.barcodes.BarcodeFormat
import ic.android.util.barcodes.encodeStringToBarcodeBitmap

import tma.udrive.R

abstract class BannerContentBarcodeViewCarrier(val barcode: String) : GenerativeViewCarrier.UnitState() {
    override fun initSubject(): View {
        return inflateView(R.layout.banner_content_barcode)
    }

    override fun onOpen(subject: View) {
        subject.findViewById<TextView>(R.id.barcode_as_text).text = barcode
        subject.findViewById<ImageView>(R.id.barcode_as_image).apply {
            // If encoding returns null, the image is set to transparent, so a bitmap from an
            // earlier open does not stay on screen.
            encodeStringToBarcodeBitmap(barcode, BarcodeFormat.EAN_13)?.also {
                this.setImageBitmap(it)
            } ?: setImageResource(ic.android.R.color.transparent)
        }
    }

    protected abstract fun goToAuthorization()
}
