/*
 * Builds a BannerBlockVerticalViewCarrier from an image API and two lambdas. The gasStation getter
 * calls getGasStation on every read, so the carrier sees whatever station the caller returns at
 * that moment.
 */
package tma.udrive.ui.gasstation.banners

import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.partners.gasstation.GasStationPartner

fun BannerBlockVerticalViewCarrier(
    androidImageApi: AndroidImageApi,
    getGasStation: () -> GasStationPartner,
    goToAuthorization: () -> Unit,
): BannerBlockVerticalViewCarrier {
    return object: BannerBlockVerticalViewCarrier() {

        override val imageApi = androidImageApi

        override val gasStation get() = getGasStation()

        /**
         * Forwards to the supplied lambda.
         */
        override fun goToAuthorization() = goToAuthorization()

    }
}
