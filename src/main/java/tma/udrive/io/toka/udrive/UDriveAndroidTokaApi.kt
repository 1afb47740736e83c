/*
 * Supplies the Android Toka API that delegates its blocking work to UDriveBlockingTokaApi.
 */
package tma.udrive.io.toka.udrive

import tma.udrive.io.toka.android.AndroidTokaApi

object UDriveAndroidTokaApi : AndroidTokaApi() {
	override val blockingApi get() = UDriveBlockingTokaApi
}
