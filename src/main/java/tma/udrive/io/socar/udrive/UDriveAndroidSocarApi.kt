/*
 * Plugs the UDrive blocking Socar API in as the Android Socar API's blockingApi.
 */
package tma.udrive.io.socar.udrive

import tma.udrive.io.socar.android.AndroidSocarApi

object UDriveAndroidSocarApi: AndroidSocarApi() {
    override val blockingApi: UDriveBlockingSocarApi get() = UDriveBlockingSocarApi
}
