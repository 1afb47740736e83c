/*
 * Renders an active card: a barcode of its number, the number itself, the balance and a formatted
 * limit line, all redrawn from ActiveCardState on each update. An info button opens a closeable
 * popup built with DialogCarrierConstructor, and the popup's text depends on the card's service
 * type. The popup handle is kept in popUpTask and cancelled on every state update and on close.
 */
package tma.udrive.ui.common.fishka

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.text.HtmlCompat

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.activity.showPopup
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.barcodes.BarcodeFormat
import ic.android.util.barcodes.encodeStringToBarcodeBitmap
import ic.android.util.units.screenDensity
import ic.interfaces.cancelable.Cancelable

import tma.udrive.R
import tma.udrive.ui.common.dialog.DialogCarrierConstructor

class ActiveViewCarrier(): GenerativeViewCarrier.UnitTransition<ActiveCardState>() {
	var descriptionText = ""

	private var popUpTask: Cancelable? = null

	override fun initSubject(): View {
		val view = inflateView(R.layout.gas_station_fishka_active)

		view.findViewById<AppCompatImageButton>(R.id.products_info_dialog_image_button).setOnClickListener(
			object : View.OnClickListener {
				override fun onClick(view: View?) {
					// The text is chosen at click time from the current state. The four listed
					// service types get text_1, and any other value gets text_2, including the
					// empty service type that FishkaBlockViewCarrier sets on activation.
					descriptionText = when (state.serviceType) {
						"MEIWEI" -> getResString(R.string.balance_update_info_text_1)
						"OKKO" -> getResString(R.string.balance_update_info_text_1)
						"A_LA_MINUTE" -> getResString(R.string.balance_update_info_text_1)
						"PESTO" -> getResString(R.string.balance_update_info_text_1)
						else -> getResString(R.string.balance_update_info_text_2)
					}
					// The returned handle is stored so that cancelAllTasks can dismiss the popup
					// later.
					popUpTask = activity.showPopup(
						popupCarrier = object : PopupCarrier<Unit>() {
							override val initialViewState = Unit
							override fun onClosePopup() {}
							override fun initViewCarrier() = DialogCarrierConstructor(
								title = getResString(R.string.balance_fishka),
								description = descriptionText,
								closePopup = { closePopup() },
							)
						},
						isCloseable = true,
					)
				}
			}
		)

		return view
	}

	override fun onClose() {
		cancelAllTasks()
	}

	private fun cancelAllTasks() {
		popUpTask?.cancel()
		popUpTask = null
	}

	@Suppress("SetTextI18n")
	override fun onUpdateState(subject: View, state: ActiveCardState, transition: Unit?) {
		// Any open info popup is cancelled before redrawing, because its text was chosen from the
		// previous state.
		cancelAllTasks()
		with (subject) {
			val barcodeView = findViewById<ImageView>(R.id.barcodeView)
			// When encoding returns null, the view is set to transparent instead of keeping the
			// previous card's barcode.
			val bitmap = encodeStringToBarcodeBitmap(state.cardNumber, BarcodeFormat.EAN_13)
			if (bitmap == null) {
				barcodeView.setImageResource(ic.android.R.color.transparent)
			} else {
				barcodeView.setImageBitmap(bitmap)
			}
			findViewById<TextView>(R.id.cardNumberTextView).text = state.cardNumber
			// The hryvnia sign is appended to the plain BigDecimal text, so a balance of 12.50
			// shows as 12.50₴ with no grouping or rounding.
			findViewById<TextView>(R.id.fishkaBalanceTextView).text = "${state.balanceUah}\u20b4"
			// limitRemainder and limit fill the placeholders of the string resource, and the
			// result is parsed as HTML so that markup in the resource is rendered.
			findViewById<TextView>(R.id.fishkaDescription).text = HtmlCompat.fromHtml(
				BaseApplication.instance.getString(
					R.string.savedPointsUsageFishka,
					state.limitRemainder.toString(),
					state.limit.toString(),
				),
				HtmlCompat.FROM_HTML_MODE_COMPACT,
			)
		}
	}
}
