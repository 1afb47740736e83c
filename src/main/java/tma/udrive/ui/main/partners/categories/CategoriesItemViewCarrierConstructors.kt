/*
 * Builds a concrete CategoriesItemViewCarrier from plain values and lambdas, so callers need not
 * subclass it. The returned anonymous object forwards each abstract member to the matching
 * argument captured from this function's parameters.
 */
package tma.udrive.ui.main.partners.categories

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner

fun CategoriesItemViewCarrier(
    authStorage: AuthStorage,
    commonPartnersApi: AndroidCommonPartnersApi,
    goodsApi: AndroidGoodsApi,
    imageApi: AndroidImageApi,
    getCardCategory: () -> CardCategory,
    goToGasStation: (GasStationPartner) -> Unit,
    goToPartner: (DynamicPartner) -> Unit
): CategoriesItemViewCarrier = object: CategoriesItemViewCarrier() {

    // The parameter shadows the member of the same name, so this calls the passed lambda rather
    // than recursing. The same holds for the overrides below.
    override fun getCardCategory(): CardCategory = getCardCategory()

    override val authStorage: AuthStorage get() = authStorage

    override val commonPartnerApi: AndroidCommonPartnersApi get() = commonPartnersApi

    override val goodsApi: AndroidGoodsApi get() = goodsApi

    override val imageApi: AndroidImageApi get() = imageApi

    override fun goToPartner(partner: DynamicPartner) = goToPartner(partner)

    override fun goToGasStation(gasStation: GasStationPartner) = goToGasStation(gasStation)
}
