/*
 * Plugs UDriveBlockingPromoCodeApi into the AndroidPromoCodeApi base class as its blockingApi
 * property.
 */
package tma.udrive.io.promocode.udriveapi.android

import tma.udrive.io.promocode.android.AndroidPromoCodeApi
import tma.udrive.io.promocode.udriveapi.UDriveBlockingPromoCodeApi

object UDriveAndroidPromoCodeApi : AndroidPromoCodeApi() {

    override val blockingApi get() = UDriveBlockingPromoCodeApi

}
