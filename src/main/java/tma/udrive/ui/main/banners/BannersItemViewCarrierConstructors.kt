/*
 * Builds a BannersItemViewCarrier from fixed values and lambdas. The auth storage and image API
 * are captured once, the user service and card category lambdas run on each hook call, and each
 * navigation hook forwards to its lambda.
 */
package tma.udrive.ui.main.banners

import android.net.Uri

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.services.DriverService
import tma.udrive.model.services.UserService

@Suppress("Annotator")
fun BannersItemViewCarrier(
    authStorage: AuthStorage,
    imageApi: AndroidImageApi,
    getUserService: () -> UserService,
    getCardCategory: () -> CardCategory,
    goToAuthorization: () -> Unit,
    goToMonobank: () -> Unit,
    goToSportBank: () -> Unit,
    goToDriverService: (DriverService) -> Unit,
    goToView: (Uri?) -> Unit
): BannersItemViewCarrier = object : BannersItemViewCarrier() {

    override fun getAuthStorage() = authStorage

    override fun getImageApi() = imageApi

    // The lambda is typed to return a non-null UserService, so through this factory the hook never
    // yields null and the Bolt branch never falls back to OTHER_TAXI.
    override fun getUserService(): UserService? = getUserService.invoke()

    override fun getCardCategory(): CardCategory = getCardCategory.invoke()

    override fun goToAuthorization() = goToAuthorization.invoke()

    override fun goToMonobank() = goToMonobank.invoke()

    override fun goToSportBank() = goToSportBank.invoke()

    override fun goToDriverService(driverService: DriverService) {
        goToDriverService.invoke(driverService)
    }

    override fun goToView(uri: Uri?) = goToView.invoke(uri)

}
