/*
 * Android WOG API whose blocking calls are served by UDriveBlockingWogApi.
 */
package tma.udrive.io.wog.udrive

import tma.udrive.io.wog.android.AndroidWogApi

object UDriveAndroidWogApi : AndroidWogApi() {

    override val blockingApi get() = UDriveBlockingWogApi

}
