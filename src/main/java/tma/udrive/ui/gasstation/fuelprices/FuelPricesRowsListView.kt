/*
 * Shows a linear list of fuel discount rows. init opens the list with an item controller whose
 * rows are drawn by a FuelPricesItemViewCarrier built from the given card category and cashback
 * flag.
 */
package tma.udrive.ui.gasstation.fuelprices

import android.content.Context
import android.util.AttributeSet

import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.android.ui.view.deprecated.rll.ext.open

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartnerFuelDiscount

class FuelPricesRowsListView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerLinearLayout<GasStationPartnerFuelDiscount>(
    context,
    attrs,
    defStyleAttr,
) {
    /**
     * The category and cashback flag are captured once in the row carrier, so changing them needs
     * another call to init.
     */
    fun init(isCashbackEnabled: Boolean, cardCategory: CardCategory) {
        open {
            ItemController(
                FuelPricesItemViewCarrier(cardCategory, isCashbackEnabled)
            )
        }
    }
}
