/*
 * Builds a BannersBlockViewCarrier as an anonymous subclass from plain values and lambdas. The
 * three APIs are kept as passed in. The userService and cardCategory getters call their lambdas on
 * every read, so the carrier always sees the caller's current values. Each navigation method only
 * forwards to the matching lambda.
 */
package tma.udrive.ui.main.banners

import android.net.Uri

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.dashboardbanners.android.AndroidDashboardBannersApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.services.DriverService
import tma.udrive.model.services.UserService

@Suppress("Annotator")
fun BannersBlockViewCarrier(
    nonVisibleBanners: List<String>,
    authStorage: AuthStorage,
    imageApi: AndroidImageApi,
    dashboardBannersApi: AndroidDashboardBannersApi,
    getUserService: () -> UserService?,
    getCardCategory: () -> CardCategory,
    goToAuthorization: () -> Unit,
    goToMonobank: () -> Unit,
    goToSportBank: () -> Unit,
    goToDriverService: (DriverService) -> Unit,
    goToView: (Uri?) -> Unit
): BannersBlockViewCarrier = object : BannersBlockViewCarrier() {

    override val authStorage: AuthStorage get() = authStorage

    override val imageApi: AndroidImageApi get() = imageApi

    override val dashboardBannersApi: AndroidDashboardBannersApi get() = dashboardBannersApi

    // A var set from the argument; reassigning it replaces only this property, not whatever list
    // the caller still holds.
    override var nonVisibleBanners: List<String> = nonVisibleBanners

    // Null when the user has chosen no service.
    override val userService: UserService? get() = getUserService.invoke()

    // Not cached: each read calls the lambda again.
    override val cardCategory: CardCategory get() = getCardCategory.invoke()

    override fun goToAuthorization() = goToAuthorization.invoke()

    override fun goToMonobank() = goToMonobank.invoke()

    override fun goToSportBank() = goToSportBank.invoke()

    override fun goToDriverService(driverService: DriverService) {
        goToDriverService.invoke(driverService)
    }

    override fun goToView(uri: Uri?) = goToView.invoke(uri)

}
