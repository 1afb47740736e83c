/*
 * Renders one gas station discount as a list row. The row layout is inflated once, and each state
 * update fills the name, description, unit and number text views from the discount.
 */
package tma.udrive.ui.gasstation.otherdiscounts

import android.view.View
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.model.orNotAvailable
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartnerDiscount

abstract class OtherDiscountsItemViewCarrier:
    GenerativeViewCarrier.UnitTransition<GasStationPartnerDiscount>() {

    protected abstract val cardCategory: CardCategory

    override fun initSubject(): View =
        inflateView(R.layout.gas_station_other_item)

    override fun onUpdateState(subject: View, state: GasStationPartnerDiscount, transition: Unit?) {
        // The category is read once, so the discount number uses the value current at this update.
        val category = cardCategory
        subject.findViewById<TextView>(R.id.otherDiscountNameTextView).text = state.displayText.orNotAvailable()
        subject.findViewById<TextView>(R.id.otherDiscountDescriptionTextView).text = state.displayDescription.orNotAvailable()
        subject.findViewById<TextView>(R.id.otherDiscountUnitsTextView).text = state.displayUnit.orNotAvailable()
        // The number depends on the card category, through the discount's own per-category
        // function.
        subject.findViewById<TextView>(R.id.otherDiscountNumberTextView).text = state.discountByCategory.invoke(category)
        // When the prefix is null, the prefix view keeps its current text.
        state.discountPrefixText?.let { prefix ->
            subject.findViewById<TextView>(R.id.otherDiscountUnitsTextPrefixView).text = prefix
        }
    }

}
