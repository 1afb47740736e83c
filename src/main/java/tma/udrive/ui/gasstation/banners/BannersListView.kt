/*
 * Builds a linear list view of gas station banners, where each item is drawn by a
 * BannersItemViewCarrier. init must run before items are set. It opens the list with an item
 * controller whose carrier uses the given image API.
 */
package tma.udrive.ui.gasstation.banners

import android.content.Context
import android.util.AttributeSet

import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.android.ui.view.deprecated.rll.ext.open

import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.partners.gasstation.GasStationPartnerBanner

class BannersListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RecyclerLinearLayout<GasStationPartnerBanner>(
    context, attrs, defStyleAttr
) {

    fun init(imageApi: AndroidImageApi) {
        this.open {
            // One carrier per item controller, reused on every initItemViewCarrier call
            val viewCarrier = BannersItemViewCarrier(
                imageApi = imageApi
            )
            object : ItemController<BannersItemViewCarrier>() {

                override fun initItemViewCarrier() = viewCarrier

                // The body is left empty because the banner carrier draws an item the same way at
                // any position.
                override fun onIndexChanged(index: Int) {}

            }
        }
    }

}
