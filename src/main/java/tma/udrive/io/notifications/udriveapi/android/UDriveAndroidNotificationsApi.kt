/*
 * Adapts the blocking UDrive notifications API to the Android notifications API by returning it
 * from getBlockingApi.
 */
package tma.udrive.io.notifications.udriveapi.android

import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.udriveapi.UDriveBlockingNotificationsApi

internal object UDriveAndroidNotificationsApi : AndroidNotificationsApi() {

    override fun getBlockingApi() = UDriveBlockingNotificationsApi

}
