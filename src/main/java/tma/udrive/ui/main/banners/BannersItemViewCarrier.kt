/*
 * Shows one dashboard banner as a list item. It inflates the item layout once, then on each state
 * update picks a child carrier by banner kind and installs it in the bannerSwitchView holder.
 * Dependencies and navigation come from abstract hooks that a subclass fills in, such as the
 * factory function of the same name. Each child carrier is an anonymous subclass whose callbacks
 * lead back to these hooks, so one set of handlers serves every banner kind.
 */
package tma.udrive.ui.main.banners

import android.net.Uri
import android.view.View

import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.dashboardbanners.AbstractBanner
import tma.udrive.model.dashboardbanners.DynamicBanner
import tma.udrive.model.dashboardbanners.StaticBanner
import tma.udrive.model.services.DriverService
import tma.udrive.model.services.UserService
import tma.udrive.ui.main.banners.bolt.BoltBannerViewCarrier
import tma.udrive.ui.main.banners.dynamic.DynamicBannerViewCarrier
import tma.udrive.ui.main.banners.monobank.MonobankBannerViewCarrier
import tma.udrive.ui.main.banners.sportbank.SportBankBannerViewCarrier

abstract class BannersItemViewCarrier : GenerativeViewCarrier.UnitTransition<AbstractBanner>() {

    /**
     * Created once per item; later updates reuse this view and only swap the carrier inside it.
     */
    override fun initSubject(): View {
        return inflateView(R.layout.main_banners_item)
    }

    override fun onUpdateState(
        subject: View,
        state: AbstractBanner,
        transition: Unit?
    ) {
        // Every update builds a fresh child carrier. Bolt and dynamic banners also pass a second
        // argument to setViewCarrier, the service or the banner itself, while Monobank and
        // SportBank pass only the carrier.
        when (state) {
            is StaticBanner.BOLT -> subject.findViewById<CarrierView>(R.id.bannerSwitchView).setViewCarrier(
                object : BoltBannerViewCarrier() {
                    // Read through the hook on each access, so the Bolt carrier follows category
                    // changes made after it was installed.
                    override val cardCategory get() = this@BannersItemViewCarrier.getCardCategory()
                    override fun goToDriverService(
                        driverService: DriverService
                    ) = this@BannersItemViewCarrier.goToDriverService(driverService)
                },
                // Without a chosen user service the taxi banner is shown
                getUserService() ?: DriverService.OTHER_TAXI
            )
            is StaticBanner.MONOBANK -> {
                // Fetched once here and captured, so the child carrier keeps this value instead of
                // calling the hook again; the same holds for the image API in the dynamic branch.
                val authStorage = getAuthStorage()
                subject.findViewById<CarrierView>(R.id.bannerSwitchView).setViewCarrier(
                    object : MonobankBannerViewCarrier() {
                        override val authStorage get() = authStorage
                        override fun goToAuthorization() = this@BannersItemViewCarrier.goToAuthorization()
                        override fun goToMonobank() = this@BannersItemViewCarrier.goToMonobank()
                    }
                )
            }
            is StaticBanner.SPORTBANK -> {
                val authStorage = getAuthStorage()
                subject.findViewById<CarrierView>(R.id.bannerSwitchView).setViewCarrier(
                    object : SportBankBannerViewCarrier() {
                        override val authStorage get() = authStorage
                        override fun goToAuthorization() = this@BannersItemViewCarrier.goToAuthorization()
                        override fun goToSportBank() = this@BannersItemViewCarrier.goToSportBank()
                    }
                )
            }
            is DynamicBanner -> {
                val imageApi = getImageApi()
                subject.findViewById<CarrierView>(R.id.bannerSwitchView).setViewCarrier(
                    object : DynamicBannerViewCarrier() {
                        override val imageApi get() = imageApi
                        override fun goToView(uri: Uri?) = this@BannersItemViewCarrier.goToView(uri)
                    },
                    state
                )
            }
        }
    }

    protected abstract fun getAuthStorage(): AuthStorage

    protected abstract fun getCardCategory(): CardCategory

    protected abstract fun getImageApi(): AndroidImageApi

    protected abstract fun getUserService(): UserService?

    protected abstract fun goToAuthorization()

    /**
     * Called by the Bolt child carrier with whichever service it passes on.
     */
    protected abstract fun goToDriverService(driverService: DriverService)

    protected abstract fun goToMonobank()

    protected abstract fun goToSportBank()

    /**
     * The Uri comes from the dynamic banner carrier and may be null.
     */
    protected abstract fun goToView(uri: Uri?)
}
