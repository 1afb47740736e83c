/*
 * Renders one row of a fuel price table from a GasStationPartnerFuelDiscount: the fuel name, the
 * base price, the saving for the current card category and the price after savings, each with a
 * unit label. onUpdateState fills every field from the state on each call and reads the card
 * category from the abstract cardCategory property at that moment, so a subclass decides where the
 * category comes from. AC and DC charging types switch the units to per kWh and show the lightning
 * icons. Every other type uses per liter and hides the icons.
 */
package tma.udrive.ui.main.partners.categories.gasstation

import android.view.View
import android.widget.ImageView
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.util.text.number.formatNumber
import java.util.Locale
import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.fuel.FuelType
import tma.udrive.model.partners.gasstation.GasStationPartnerFuelDiscount

abstract class FuelPricesItemViewCarrier : GenerativeViewCarrier.UnitTransition<GasStationPartnerFuelDiscount>() {



    /**
     * Read on every update rather than cached, so a changed category takes effect the next time
     * the row is updated.
     */
    protected abstract val cardCategory: CardCategory


    override fun initSubject(): View {
        return inflateView(R.layout.main_partners_fuelprices_item)
    }


    override fun onUpdateState(subject: View, state: GasStationPartnerFuelDiscount, transition: Unit?) {
        subject.findViewById<TextView?>(R.id.fuelCategoryNameTextView)?.let { textView ->
            textView.text = when (state.fuelType) {
                FuelType.Petrol -> getResString(R.string.fuelCategoryGasoline)
                FuelType.Diesel -> getResString(R.string.fuelCategoryDiesel)
                FuelType.LPG -> getResString(R.string.fuelCategoryGas)
                FuelType.AC -> getResString(R.string.fuelCategoryAcUpTo43kwh)
                FuelType.DC -> getResString(R.string.fuelCategoryDcUpTo60kwh)
                else -> getResString(R.string.fuelCategoryElse)

            }
        }

        val fuelType = state.fuelType
        val isAcOrDcType = (fuelType == FuelType.AC ||
            fuelType == FuelType.DC)


        val priceUnits: String
        // Both branches set all three lightning icons explicitly, because the same view can be
        // updated again with a different fuel type and must not keep the earlier visibility.
        if (!isAcOrDcType) {
            subject.findViewById<ImageView?>(R.id.oldPriceUnitLightning)?.visibility = View.GONE
            subject.findViewById<ImageView?>(R.id.benefitUnitLightning)?.visibility = View.GONE
            subject.findViewById<ImageView?>(R.id.priceAfterAllSavingsUnitLightning)?.visibility = View.GONE
            priceUnits = getResString(R.string.uahPerLiter)
        } else {
            subject.findViewById<ImageView?>(R.id.oldPriceUnitLightning)?.visibility = View.VISIBLE
            subject.findViewById<ImageView?>(R.id.benefitUnitLightning)?.visibility = View.VISIBLE
            subject.findViewById<ImageView?>(R.id.priceAfterAllSavingsUnitLightning)?.visibility = View.VISIBLE
            priceUnits = getResString(R.string.uahPerKwH)
        }
        subject.findViewById<TextView?>(R.id.oldPriceUnitsTextView)?.let {
            it.text = priceUnits
        }
        subject.findViewById<TextView?>(R.id.benefitUnitsTextView)?.let {
            it.text = priceUnits
        }
        subject.findViewById<TextView?>(R.id.priceAfterAllSavingsUnitsTextView)?.let {
            it.text = priceUnits
        }

        // When this category has no discount, the benefit column below shows "0.00" and the final
        // price column shows the undiscounted price.
        val discountInfo = state.discountByCategory(cardCategory)
        subject.findViewById<TextView?>(R.id.benefitUahTextView)?.let {
            // A category discount is formatted with the two-decimal pattern #0.00 in the default
            // locale, the same way as both price columns.
            it.text = ((discountInfo?.totalDiscount?.let {
                formatNumber(it, "#0.00", Locale.getDefault(), ' ')
            }) ?: "0.00")
        }

        subject.findViewById<TextView?>(R.id.priceAfterAllSavingsUahTextView)?.let {
            // Also falls back to state.price when a discount entry exists but its finalAmount is
            // null.
            it.text = discountInfo?.finalAmount?.let {
                formatNumber(it, "#0.00", Locale.getDefault(), ' ')
            } ?: formatNumber(state.price, "#0.00", Locale.getDefault(), ' ')
        }

        // The old price column always shows state.price, whatever the discount.
        subject.findViewById<TextView?>(R.id.oldPriceUahTextView)?.let { oldPriceUahTextView ->
            oldPriceUahTextView.text = formatNumber(state.price, "#0.00", Locale.getDefault(), ' ')
        }
    }


}
