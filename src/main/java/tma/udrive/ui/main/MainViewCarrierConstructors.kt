/*
 * Builds a MainViewCarrier from API clients and navigation callbacks that already exist, by
 * returning an anonymous subclass. Each API property getter returns the matching argument captured
 * here. Each navigation override passes its argument straight to the matching lambda. Because the
 * function has the class's name, call sites read like a constructor call.
 */
package tma.udrive.ui.main

import android.net.Uri
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.dashboardbanners.android.AndroidDashboardBannersApi
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.model.services.DriverService

/**
 * Constructs an instance of [MainViewCarrier] with actually available carriers.
 */
@Suppress("LongParameterList")
fun MainViewCarrier(
    authStorage: AuthStorage,
    profileApi: AndroidProfileApi,
    notificationsApi: AndroidNotificationsApi,
    commonPartnersApi: AndroidCommonPartnersApi,
    goodsApi: AndroidGoodsApi,
    dashboardBannersApi: AndroidDashboardBannersApi,
    imageApi: AndroidImageApi,
    goToAuthorization: () -> Unit,
    goToProfile: () -> Unit,
    goToNotificationsHistory: () -> Unit,
    goToMonobank: () -> Unit,
    goToSportBank: () -> Unit,
    goToGasStation: (GasStationPartner) -> Unit,
    goToPartner: (DynamicPartner) -> Unit,
    goToDriverService: (DriverService) -> Unit,
    goToNotificationDetailsPage: (notificationId: Long) -> Unit,
    goToView: (url: Uri?) -> Unit
): MainViewCarrier {
    // The object expression captures every parameter, so repeated reads of a property return the
    // same instance that was passed in.
    return object : MainViewCarrier() {
        /**
         * The parameter, a local name, takes precedence over the overridden member of the same
         * name, so the getter returns the captured argument rather than reading itself.
         */
        override val authStorage: AuthStorage get() = authStorage
        override val profileApi: AndroidProfileApi get() = profileApi
        override val notificationsApi: AndroidNotificationsApi get() = notificationsApi
        override val commonPartnersApi: AndroidCommonPartnersApi get() = commonPartnersApi
        override val goodsApi: AndroidGoodsApi get() = goodsApi
        override val dashboardBannersApi: AndroidDashboardBannersApi get() = dashboardBannersApi
        override val imageApi: AndroidImageApi get() = imageApi

        override fun goToAuthorization() {
            // A bare name used as a value cannot refer to a function, so this invoke calls the
            // captured lambda and does not re-enter this override.
            goToAuthorization.invoke()
        }

        override fun goToProfile() {
            goToProfile.invoke()
        }

        override fun goToNotificationsHistory() {
            goToNotificationsHistory.invoke()
        }

        override fun goToMonobank() {
            goToMonobank.invoke()
        }

        override fun goToSportBank() {
            goToSportBank.invoke()
        }

        override fun goToGasStation(gasStation: GasStationPartner) {
            goToGasStation.invoke(gasStation)
        }

        override fun goToPartner(partner: DynamicPartner) {
            goToPartner.invoke(partner)
        }

        override fun goToDriverService(driverService: DriverService) {
            goToDriverService.invoke(driverService)
        }

        /**
         * The id is forwarded unchanged, with no range check here.
         */
        override fun goToNotificationDetailsPage(id: Long) {
            goToNotificationDetailsPage.invoke(id)
        }

        /**
         * A null uri is passed through as it is, so the callback must handle null.
         */
        override fun goToView(uri: Uri?) {
            goToView.invoke(uri)
        }
    }
}
