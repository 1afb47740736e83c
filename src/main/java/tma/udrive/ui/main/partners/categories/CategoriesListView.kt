/*
 * Shows the partner categories as a list and wires each row to a category item carrier. init takes
 * the storage, APIs and navigation callbacks and hands open a factory. That factory builds each
 * row controller around a fresh carrier that shares those same dependencies.
 */
package tma.udrive.ui.main.partners.categories

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.interfaces.getter.Getter
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.PartnerCategory
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner

class CategoriesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RecyclerLinearLayout<PartnerCategory>(context, attrs, defStyleAttr) {

    fun init(
        authStorage: AuthStorage,
        commonPartnersApi: AndroidCommonPartnersApi,
        goodsApi: AndroidGoodsApi,
        imageApi: AndroidImageApi,
        getCardCategory: () -> CardCategory,
        goToGasStation: (GasStationPartner) -> Unit,
        goToPartner: (DynamicPartner) -> Unit
    ) {

        // Each call to get on this Getter creates a separate carrier and controller, so no two
        // controllers share a carrier.
        this.open(
            object : Getter<ItemController<*>> {
                override fun get(): RecyclerLinearLayout<PartnerCategory>.ItemController<*> {
                    val viewCarrier = CategoriesItemViewCarrier(
                        authStorage = authStorage,
                        commonPartnersApi = commonPartnersApi,
                        goodsApi = goodsApi,
                        imageApi = imageApi,
                        getCardCategory = getCardCategory,
                        goToGasStation = goToGasStation,
                        goToPartner = goToPartner,
                    )
                    return object : ItemController<CategoriesItemViewCarrier>() {
                        // Returns the carrier built just above in the same get call, so each
                        // controller is tied to its own carrier.
                        override fun initItemViewCarrier() = viewCarrier
                        // Index changes are ignored because a row's content comes only from its
                        // PartnerCategory state, not from its position.
                        override fun onIndexChanged(index: Int) {}
                    }
                }
            }
        )

    }

}
