/*
 * Builds a BoltBannerViewCarrier from lambdas, so callers need no subclass of their own.
 */
package tma.udrive.ui.main.banners.bolt

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.services.DriverService

fun BoltBannerViewCarrier(
    getCardCategory: () -> CardCategory?,
    goToDriverService: (driverService: DriverService) -> Unit
): BoltBannerViewCarrier {
    return object : BoltBannerViewCarrier() {
        /**
         * This is a getter, so every read calls getCardCategory again and gets a current value.
         */
        override val cardCategory get() = getCardCategory()
        override fun goToDriverService(driverService: DriverService) {
            goToDriverService(driverService)
        }
    }
}
