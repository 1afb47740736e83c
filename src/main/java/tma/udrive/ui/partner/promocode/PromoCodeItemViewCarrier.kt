/*
 * Renders one promo code row. onUpdateState writes the code text and styles the row from its
 * state. The copy button, wired in onOpen and cleared in onClose, copies the shown text, restyles
 * the row as consumed and shows a toast. Both paths share applyPromoCodeState, which reads the
 * inflated subject and so can only work once initSubject has supplied it.
 */
package tma.udrive.ui.partner.promocode

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.imageview.ext.setTintColor
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.clipboard.copyToClipboard
import tma.udrive.R
import tma.udrive.model.orNotAvailable
import tma.udrive.model.partners.promocodes.PromoCode
import tma.udrive.model.partners.promocodes.PromoCodeState

internal class PromoCodeItemViewCarrier: GenerativeViewCarrier.UnitTransition<PromoCode>() {

	override fun initSubject() = inflateView(R.layout.partner_promo_code_item)

	override fun onOpen(subject: View) {
		subject.findViewById<ImageView>(R.id.copy_promo_code_button).setOnClickListener {
			// Restyles only the views. The PromoCode given to onUpdateState keeps its own state,
			// so a later update restyles the row from that state.
			applyPromoCodeState(PromoCodeState.Consumed)
			// Copies whatever text the holder currently shows, which is what onUpdateState last
			// wrote there.
			subject.findViewById<TextView>(R.id.partner_promo_code_holder).text.also {
				copyToClipboard(it.toString())
			}
			Toast.makeText(
				BaseApplication.instance, getResString(R.string.your_promo_code_was_copied), Toast.LENGTH_LONG
			).show()
		}
	}

	override fun onClose() {
		// Swaps in an empty listener so that a click on a closed row does nothing.
		subject.findViewById<ImageView>(R.id.copy_promo_code_button).setOnClickListener { }
		super.onClose()
	}

	override fun onUpdateState(subject: View, state: PromoCode, transition: Unit?) {
		subject.findViewById<TextView>(R.id.partner_promo_code_holder).text = state.value.orNotAvailable()
		applyPromoCodeState(state.state)
	}
	
	private fun applyPromoCodeState(state: PromoCodeState) {
		// Consumed gets grey text, a grey icon tint and a visible strikethrough. Every other state
		// gets yellow text, a white tint and no strikethrough, so a reused row loses an earlier
		// consumed look.
		when (state) {
			PromoCodeState.Consumed -> {
				val greyColor = subject.resources.getColor(R.color.usedPromoCode)
				subject.findViewById<TextView>(R.id.partner_promo_code_holder).setTextColor(greyColor)
				subject.findViewById<ImageView>(R.id.copy_promo_code_button).setTintColor(greyColor)
				subject.findViewById<View>(R.id.partner_promo_code_holder_strikethrough).visibility = View.VISIBLE
			}
			else -> {
				val yellowColor = subject.resources.getColor(R.color.uDriveYellow)
				subject.findViewById<TextView>(R.id.partner_promo_code_holder).setTextColor(yellowColor)
				val whiteColor = subject.resources.getColor(R.color.white)
				subject.findViewById<ImageView>(R.id.copy_promo_code_button).setTintColor(whiteColor)
				subject.findViewById<View>(R.id.partner_promo_code_holder_strikethrough).visibility = View.GONE
			}
		}
	}
}
