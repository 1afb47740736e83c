/*
 * Fills one discount row: the layout is inflated once and every state sets the amount, unit and
 * description texts, with missing unit or description shown through orNotAvailable.
 */
package tma.udrive.ui.main.partners.categories.other

import android.view.View
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.model.orNotAvailable
import tma.udrive.model.partners.dynamic.DynamicPartnerDiscount

class PartnerDiscountsItemViewCarrier : GenerativeViewCarrier.UnitTransition<DynamicPartnerDiscount>(
) {

	override fun initSubject(): View {
		return inflateView(R.layout.main_partner_discounts_item)
	}

	/**
	 * The same view is reused for new states, so all three texts are overwritten each time and
	 * none is left over from an earlier discount.
	 */
	override fun onUpdateState(
		subject: View,
		state: DynamicPartnerDiscount,
		transition: Unit?,
	) {
		// set discount text
		subject.findViewById<TextView>(R.id.discountNumberTextView).text = state.discount
		// set discount unit
		subject.findViewById<TextView>(R.id.discountUnitsTextView).text = state.displayUnit.orNotAvailable()
		// set discount_type
		subject.findViewById<TextView>(R.id.discountTextView).text = state.displayText.orNotAvailable()
	}

}
