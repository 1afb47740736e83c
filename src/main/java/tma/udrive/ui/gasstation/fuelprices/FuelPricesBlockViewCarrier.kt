/*
 * Keeps a gas station's fuel price block in step with a FuelPricesBlockState. initSubject inflates
 * the layout and connects the cashback toggle and the card category selector, and each of them
 * builds a fresh state when it changes. onUpdateState then pushes that state into the selector,
 * labels and price list, together with the station, service and actual category that the subclass
 * supplies. The price list is closed and set up again on every update, and it is closed once more
 * in onClose.
 */
package tma.udrive.ui.gasstation.fuelprices

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.res.ResourcesCompat
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.model.toLegacyList
import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.model.services.DriverService
import tma.udrive.model.services.UserService
import tma.udrive.ui.common.categoryselector.CardCategorySelectorView

abstract class FuelPricesBlockViewCarrier : GenerativeViewCarrier.UnitTransition<FuelPricesBlockState>() {

    protected abstract val gasStation: GasStationPartner

    protected abstract val cardCategory: CardCategory

    protected abstract val userService: UserService?

    protected abstract fun goToAuthorization()

    override fun initSubject(): View {
        return inflateView(R.layout.gas_station_fuel_prices).apply {

            // Building the state here leaves enableAnimation at its default of false; the selector
            // callback below does the same and ignores its animate flag.
            findViewById<ToggleButton>(R.id.monobankCashbackSwitchButton)?.setOnCheckedChangeListener { _, isChecked ->
                state = FuelPricesBlockState(isCashbackEnabled = isChecked, selectedCardCategory = state.selectedCardCategory)
            }

            findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView)?.setInteractionEnabled(true)

            findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView)?.setOnSelectedCategoryChangedAction { category, animate ->
                state = FuelPricesBlockState(
                    isCashbackEnabled = state.isCashbackEnabled,
                    selectedCardCategory = category
                )
            }

        }
    }

    override fun onUpdateState(subject: View, state: FuelPricesBlockState, transition: Unit?) {

        // Each abstract property is read once, because an implementation may compute it again on
        // every access.
        val gasStation = gasStation
        val userService = userService
        val cardCategory = cardCategory
        // A null selection falls back to the actual category: with no pick and an actual category
        // of Start, Start is selected.
        val selectedCardCategory = state.selectedCardCategory ?: cardCategory

        // The selected category is pushed to the selector only when no transition is passed.
        if (transition == null) {
            subject.findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView)
                    .setSelectedCardCategory(selectedCardCategory, toAnimate = true)
        }

        subject.findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView)
                .setActualCardCategory(cardCategory)

        // The instructions are shown only for the Start category.
        subject.findViewById<TextView>(R.id.cardCategoryInstructionsTextView)
                .setVisibility(if (cardCategory == CardCategory.Start) View.VISIBLE else View.GONE)

        subject.findViewById<TextView>(R.id.gasStationLoyaltyCategoryTextView).apply {
            text = getResString(R.string.yourCardCategory, "$(cardCategory)" to cardCategory.toString())
        }

        // Any service other than BOLT, including null, gets the uDrive car image and the yellow
        // color.
        subject.findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView).apply {
            setCarImage(ResourcesCompat.getDrawable(
                    subject.context.resources,
                    if (userService == DriverService.BOLT) R.drawable.car_bolt_color else R.drawable.car_udrive_color,
                    null))
            setBottomViewColor(ResourcesCompat.getColor(
                    subject.context.resources,
                    if (userService == DriverService.BOLT) R.color.bolt_green_color else R.color.uDriveYellow,
                    null))
        }

        // Closing before init makes each update restart the list with the current cashback flag
        // and selected category.
        subject.findViewById<FuelPricesRowsListView>(R.id.fuelPricesRowsListView)?.close()

        subject.findViewById<FuelPricesRowsListView>(R.id.fuelPricesRowsListView)?.init(
                isCashbackEnabled = state.isCashbackEnabled,
                cardCategory = selectedCardCategory
        )

        // Discounts are listed from the heaviest weight down; when they are null or empty,
        // setItems is not called.
        if (!gasStation.fuelDiscounts.isNullOrEmpty()) {
            val response = gasStation.fuelDiscounts!!.sortedByDescending { it.weight }
            subject.findViewById<FuelPricesRowsListView>(R.id.fuelPricesRowsListView)?.setItems(response.toLegacyList())
        }

    }

    override fun onClose() {
        // The list is closed before the base class runs its own close.
        subject.findViewById<FuelPricesRowsListView>(R.id.fuelPricesRowsListView)?.close()
        super.onClose()
    }

}
