/*
 * Renders an issued promo code. Each state update encodes the code as an EAN-13 barcode bitmap
 * into the barcode image and writes the same code as text beneath it.
 */
package tma.udrive.ui.gasstation.klo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.barcodes.BarcodeFormat
import ic.android.util.barcodes.encodeStringToBarcodeBitmap
import tma.udrive.R

class ActiveViewCarrier : GenerativeViewCarrier.UnitTransition<ActiveCardState>() {

	override fun initSubject(): View = inflateView(R.layout.gas_station_klo_active)

	override fun onUpdateState(subject: View, state: ActiveCardState, transition: Unit?) {
		subject.findViewById<ImageView>(R.id.barcodeView).run {
			val qrCodeBitmap = encodeStringToBarcodeBitmap(state.promoCode, BarcodeFormat.EAN_13)
			// When the encoder returns null, a transparent colour replaces any earlier bitmap, so
			// a barcode from a previous state does not stay on screen.
			if (qrCodeBitmap == null) {
				setImageResource(ic.android.R.color.transparent)
			} else {
				setImageBitmap(qrCodeBitmap)
			}
		}
		subject.findViewById<TextView>(R.id.promoCodeTextView).text = state.promoCode
	}
}
