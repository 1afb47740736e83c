/*
 * Builds a BannerBlockViewCarrier from an image API and two lambdas. gasStation calls
 * getGasStation on every read, so each update uses the station the caller currently returns.
 */
package tma.udrive.ui.gasstation.banners

import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.partners.gasstation.GasStationPartner

fun BannerBlockViewCarrier(
    androidImageApi: AndroidImageApi,
    getGasStation: () -> GasStationPartner,
    goToAuthorization: () -> Unit,
): BannerBlockViewCarrier {
    return object: BannerBlockViewCarrier() {

        override val imageApi = androidImageApi

        override val gasStation get() = getGasStation()

        /**
         * Forwards to the supplied lambda.
         */
        override fun goToAuthorization() { goToAuthorization() }

    }
}
