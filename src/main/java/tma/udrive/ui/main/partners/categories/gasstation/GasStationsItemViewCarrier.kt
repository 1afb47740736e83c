/*
 * Binds one gas station partner to a list item view: it shows the logo, keeps the best discount
 * for each fuel type for the current card category, and passes those discounts to a nested fuel
 * price list. onOpen sets the click handler and starts the nested list. onUpdateState refreshes
 * the content for each newly bound station. onPause and onClose close the nested list, and the
 * scroll phase shrinks the item vertically.
 */
package tma.udrive.ui.main.partners.categories.gasstation

import android.view.View
import android.widget.ImageView

import ic.android.ui.view.frame.FrameLayout
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.interfaces.scrollable.phase.PhaseScrollable
import ic.math.abs
import tma.udrive.model.toLegacyList

import kotlin.comparisons.maxOf

import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.model.partners.gasstation.GasStationPartnerFuelDiscount

abstract class GasStationsItemViewCarrier : GenerativeViewCarrier.UnitTransition<GasStationPartner>(), PhaseScrollable {

  protected abstract val cardCategory: CardCategory

  protected abstract fun goToGasStation(
    gasStation: GasStationPartner
  )

  override fun initSubject() = inflateView(R.layout.main_gas_stations_item)

  override fun setScrollPhase(phase: Float) {
    // Phase 0 keeps full height, and phase ±1 gives a scale of 0.875, so items that are further
    // off-centre look flatter.
    subject.scaleY = 1F - abs(phase) * 0.125F
  }

  override fun onOpen(subject: View) {
    subject.findViewById<FrameLayout>(R.id.clickableView)?.setOnClickListener {
      // state is read when the click happens, so the click goes to the station that is bound at
      // that moment.
      goToGasStation(state)
    }
    // Passed as a lambda so the nested list reads the card category each time it needs it.
    subject.findViewById<FuelPricesListView>(R.id.fuelPricesListView)?.init { cardCategory }
  }

  override fun onUpdateState(
    subject: View,
    state: GasStationPartner,
    transition: Unit?
  ) {
    subject.findViewById<ImageView>(R.id.gasStationLogoView)?.setImageURI(
      state.displayLogo
    )
    val fuelDiscounts = state.fuelDiscounts
    // Null or empty discounts clear the list view, so it shows no items from a previous station.
    if (!fuelDiscounts.isNullOrEmpty()) {
      val cardCategory = this.cardCategory
      // compareBy puts null before any value, so a discount with no entry for this category loses
      // to any discount that has one.
      val comparator = compareBy<GasStationPartnerFuelDiscount> {
        it.discountByCategory.invoke(cardCategory)?.totalDiscount
      }
      // Best discount per fuel type, ordered by fuel type
      val bestFuelDiscounts = fuelDiscounts
        .groupingBy {
          // maxOf keeps the first element on ties, so with Diesel totals of 3, 5 and 5 the first 5
          // is kept.
          it.fuelType
        }
        .reduce { _, accumulator, element ->
          maxOf(accumulator, element, comparator)
        }
        .values
        .sortedBy {
          it.fuelType
        }
      if (bestFuelDiscounts.isNotEmpty()) {
        subject.findViewById<FuelPricesListView>(R.id.fuelPricesListView)?.setItems(
          bestFuelDiscounts.toLegacyList()
        )
      }
    } else {
      subject.findViewById<FuelPricesListView>(R.id.fuelPricesListView)?.setItems(
        emptyList<GasStationPartnerFuelDiscount>().toLegacyList()
      )
    }
  }

  override fun onPause() {
    val subject = this.subject
    // The nested list is closed on pause as well as on close.
    subject.findViewById<FuelPricesListView>(R.id.fuelPricesListView)?.close()
    super.onPause()
  }

  override fun onClose() {
    val subject = this.subject
    subject.findViewById<FuelPricesListView>(R.id.fuelPricesListView)?.close()
    // The empty listener stops a click on a closed item from reaching goToGasStation.
    subject.findViewById<FrameLayout>(R.id.clickableView)?.setOnClickListener {}
    super.onClose()
  }

}
