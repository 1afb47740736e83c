/*
 * Creates a GasStationsCategoryLayoutViewCarrier from plain values. storage and api are captured
 * once and returned unchanged, the card category is read again from getCardCategory on every
 * access, and taps on a partner card go to onGasStationClick.
 */
package tma.udrive.ui.main.partners.categories.gasstation

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner

fun GasStationsCategoryLayoutViewCarrier(
    storage: AuthStorage,
    api: AndroidGoodsApi,
    getCardCategory: () -> CardCategory,
    onGasStationClick:(GasStationPartner) -> Unit
): GasStationsCategoryLayoutViewCarrier {
    return object : GasStationsCategoryLayoutViewCarrier() {
        override val authStorage: AuthStorage
            get() = storage
        override val goodsApi: AndroidGoodsApi
            get() = api

        override val cardCategory: CardCategory
            get() = getCardCategory()

        override fun goToGasStation(gasStation: GasStationPartner) {
            onGasStationClick(gasStation)
        }

    }
}
