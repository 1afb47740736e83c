/*
 * Plugs the UDrive blocking jobs into the Android Fishka API through blockingApi.
 */
package tma.udrive.io.fishka.udrive

import tma.udrive.io.fishka.android.AndroidFishkaApi

object UDriveAndroidFishkaApi: AndroidFishkaApi() {
    override val blockingApi get() = UDriveBlockingFishkaApi
}
