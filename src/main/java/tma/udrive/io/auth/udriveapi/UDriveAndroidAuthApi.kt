/*
 * Android auth API whose blocking operations come from UDriveBlockingAuthApi, read through a
 * getter.
 */
package tma.udrive.io.auth.udriveapi

import tma.udrive.io.auth.android.AndroidAuthApi

object UDriveAndroidAuthApi : AndroidAuthApi() {
    override val blockingAuthApi get() = UDriveBlockingAuthApi
}
