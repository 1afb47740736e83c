/*
 * Android-side Monobank API that supplies UDriveBlockingMonobankApi as its blocking
 * implementation.
 */
package tma.udrive.io.monobank.udriveapi

import tma.udrive.io.monobank.android.AndroidMonobankApi

object UDriveAndroidMonobankApi : AndroidMonobankApi() {

    override val blockingMonobankApi get() = UDriveBlockingMonobankApi

}
