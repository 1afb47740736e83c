/*
 * Builds an anonymous PartnersBlockViewCarrier from its dependencies and navigation callbacks. The
 * storage and API objects are captured once, while the card category is read from the supplier
 * each time it is needed.
 */
package tma.udrive.ui.main.partners

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner

fun PartnersBlockViewCarrier(
    authStorage: AuthStorage,
    commonPartnersApi: AndroidCommonPartnersApi,
    goodsApi: AndroidGoodsApi,
    imageApi: AndroidImageApi,
    getCardCategory: () -> CardCategory,
    goToGasStation: (GasStationPartner) -> Unit,
    goToPartner: (DynamicPartner) -> Unit,
) = object : PartnersBlockViewCarrier() {

    override val authStorage = authStorage

    override val commonPartnersApi = commonPartnersApi

    override val goodsApi = goodsApi

    override val imageApi = imageApi

    // This is a getter, not a stored value, so each read calls getCardCategory and sees its
    // current result.
    override val cardCategory get() = getCardCategory.invoke()

    // Navigation is passed unchanged to the caller's lambdas.
    override fun goToGasStation(gasStation: GasStationPartner) {
        goToGasStation.invoke(gasStation)
    }

    override fun goToPartner(partner: DynamicPartner) {
        goToPartner.invoke(partner)
    }

}
