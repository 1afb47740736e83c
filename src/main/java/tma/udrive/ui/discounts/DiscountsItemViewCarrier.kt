/*
 * Binds one Discount to an inflated discounts_item row: a name line and a value line with the
 * amount and unit.
 */
package tma.udrive.ui.discounts

import android.view.View
import android.widget.TextView

import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R
import tma.udrive.model.discounts.Discount
import tma.udrive.model.notifications.UdriveNotificationDiscount
import tma.udrive.model.orNotAvailable
import tma.udrive.model.partners.dynamic.DynamicPartnerDiscount

class DiscountsItemViewCarrier : GenerativeViewCarrier.UnitTransition<Discount>() {

	override fun initSubject() = inflateView(R.layout.discounts_item)

	override fun onUpdateState(subject: View, state: Discount, transition: Unit?) {
		// Only DynamicPartnerDiscount and UdriveNotificationDiscount carry an amount, so for any
		// other Discount subtype this is null and reaches orNotAvailable below.
		val discount = (
			(state as? DynamicPartnerDiscount)?.discount
			?: (state as? UdriveNotificationDiscount)?.discount
		)
		subject.findViewById<TextView>(R.id.discountTextView).text = state.displayText.orNotAvailable()
		// Amount and unit are joined with one space, each passed through orNotAvailable on its
		// own.
		subject.findViewById<TextView>(R.id.discountValueTextView).text = "${discount.orNotAvailable()} ${state.displayUnit.orNotAvailable()}"
	}

}
