/*
 * Shows a list of fuel price rows. init connects the list to a generator that gives each item its
 * own FuelPricesItemViewCarrier, and every carrier reads the card category from the supplier
 * passed to init.
 */
package tma.udrive.ui.main.partners.categories.gasstation

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.interfaces.getter.Getter
import ic.pattern.carrier.GenerativeCarrier
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartnerFuelDiscount

class FuelPricesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerLinearLayout<GasStationPartnerFuelDiscount>(context, attrs, defStyleAttr) {

    fun init(getCardCategory: () -> CardCategory) {
        open(object : Getter<ItemController<*>> {
            // Each call creates a fresh carrier and controller, but all carriers share
            // getCardCategory, so every row shows discounts for the same category.
            override fun get(): RecyclerLinearLayout<GasStationPartnerFuelDiscount>.ItemController<*> {
                val viewCarrier = FuelPricesItemViewCarrier(getCardCategory)
                return object : ItemController<FuelPricesItemViewCarrier>() {
                    override fun initItemViewCarrier(): FuelPricesItemViewCarrier {
                        return viewCarrier
                    }

                    // The row position is not used, since each row's content comes only from its
                    // state.
                    override fun onIndexChanged(index: Int) {}
                }
            }
        })

    }

}
