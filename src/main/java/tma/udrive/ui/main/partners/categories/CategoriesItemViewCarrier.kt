/*
 * Renders one partner category row by inflating the item layout, showing the category's long name
 * and filling a nested container with a layout carrier picked by the category's service name. Gas
 * stations get a carrier backed by the goods API that reports taps through goToGasStation. Every
 * other category gets a carrier backed by the common partners and image APIs that reports taps
 * through goToPartner. Subclasses supply all storage, APIs and callbacks that the nested carriers
 * use.
 */
package tma.udrive.ui.main.partners.categories

import android.view.View
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import kotlinx.android.synthetic.main.main_partners_categories_item.view.*
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.io.partners.legacy.LegacyPartnerCategoryRepository
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.orNotAvailable
import tma.udrive.model.partners.PartnerCategory
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.ui.main.partners.categories.gasstation.GasStationsCategoryLayoutViewCarrier
import tma.udrive.ui.main.partners.categories.other.OtherCategoryLayoutViewCarrier

abstract class CategoriesItemViewCarrier: GenerativeViewCarrier.UnitTransition<PartnerCategory>() {

    override fun initSubject() = this.inflateView(R.layout.main_partners_categories_item)

    /**
     * Passed to the gas station carrier as a function reference, so that carrier reads the card
     * category whenever it calls it, not once at bind time.
     */
    protected abstract fun getCardCategory(): CardCategory

    protected abstract val authStorage: AuthStorage

    protected abstract val commonPartnerApi: AndroidCommonPartnersApi

    protected abstract val goodsApi: AndroidGoodsApi

    protected abstract val imageApi: AndroidImageApi

    protected abstract fun goToPartner(partner: DynamicPartner)

    protected abstract fun goToGasStation(gasStation: GasStationPartner)

    override fun onUpdateState(subject: View, state: PartnerCategory, transition: Unit?): Unit = with(subject) {
        partnerCategoryNameTextView.text = state.displayLongName.orNotAvailable()
        when {
            // The service name is compared case-insensitively with the legacy gas station
            // category's service name, so a name that differs only in letter case still selects
            // the gas station layout. Any other value goes to the else branch.
            state.serviceName.equals(
                other = LegacyPartnerCategoryRepository.CATEGORY_GAS_STATION.serviceName,
                ignoreCase = true
            ) -> {

                // A new nested carrier is built on every state update, and this branch passes no
                // state to the container, unlike the other branch.
                partnerCategoryLayoutContainer.setViewCarrier(
                    GasStationsCategoryLayoutViewCarrier(
                        storage = this@CategoriesItemViewCarrier.authStorage,
                        api = this@CategoriesItemViewCarrier.goodsApi,
                        getCardCategory = this@CategoriesItemViewCarrier::getCardCategory,
                        onGasStationClick = this@CategoriesItemViewCarrier::goToGasStation,
                    )
                )

            }
            else -> {
                // Here the category itself is handed to the container as the nested carrier's
                // state.
                partnerCategoryLayoutContainer.setViewCarrier(
                    viewCarrier = OtherCategoryLayoutViewCarrier(
                        authStorage = this@CategoriesItemViewCarrier.authStorage,
                        commonPartnersApi = this@CategoriesItemViewCarrier.commonPartnerApi,
                        imageApi = this@CategoriesItemViewCarrier.imageApi,
                        goToPartner = this@CategoriesItemViewCarrier::goToPartner
                    ), state
                )
            }

        }
    }
}
