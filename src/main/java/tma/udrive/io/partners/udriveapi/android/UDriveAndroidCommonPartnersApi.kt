/*
 * Android-facing partners API that plugs the cached, blocking UDrive implementation into
 * AndroidCommonPartnersApi as its blocking API.
 */
package tma.udrive.io.partners.udriveapi.android

import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.io.partners.udriveapi.UDriveBlockingCommonPartnersApi

object UDriveAndroidCommonPartnersApi : AndroidCommonPartnersApi() {
    override val blockingApi = UDriveBlockingCommonPartnersApi
}
