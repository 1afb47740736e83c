/*
 * A recycler-style linear layout of gas station discounts; init opens it with a factory that
 * produces one item controller per row.
 */
package tma.udrive.ui.gasstation.otherdiscounts

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.interfaces.getter.Getter
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartnerDiscount

class OtherDiscountsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerLinearLayout<GasStationPartnerDiscount>(context, attrs, defStyle) {

    fun init(getCardCategory: () -> CardCategory) {
        open(
            object : Getter<ItemController<*>> {
                override fun get(): RecyclerLinearLayout<GasStationPartnerDiscount>.ItemController<*> {
                    // Each controller gets its own item carrier, and all of them share
                    // getCardCategory, so every row reads the category lazily.
                    val viewCarrier = OtherDiscountsItemViewCarrier(getCardCategory)
                    return object : ItemController<OtherDiscountsItemViewCarrier>() {
                        override fun initItemViewCarrier() = viewCarrier
                        // This does nothing, so a row's content depends only on the discount it is
                        // given.
                        override fun onIndexChanged(index: Int) {}
                    }
                }
            }
        )
    }

}
