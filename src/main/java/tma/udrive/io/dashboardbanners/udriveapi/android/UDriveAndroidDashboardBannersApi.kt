/*
 * Android banner API whose blockingApi is the UDrive blocking API, with its cached job.
 */
package tma.udrive.io.dashboardbanners.udriveapi.android

import tma.udrive.io.dashboardbanners.android.AndroidDashboardBannersApi
import tma.udrive.io.dashboardbanners.udriveapi.UDriveBlockingDashboardBannersApi

object UDriveAndroidDashboardBannersApi : AndroidDashboardBannersApi() {
    override val blockingApi = UDriveBlockingDashboardBannersApi
}
