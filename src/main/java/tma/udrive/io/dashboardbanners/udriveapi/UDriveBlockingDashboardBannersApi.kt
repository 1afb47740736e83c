/*
 * Banner API whose only job is the cached wrapper around the blocking network job.
 */
package tma.udrive.io.dashboardbanners.udriveapi

import tma.udrive.io.dashboardbanners.DashboardBannersApi
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersJob
import tma.udrive.io.dashboardbanners.udriveapi.get.cachedBlockingJob

object UDriveBlockingDashboardBannersApi : DashboardBannersApi {
    override val getDashboardBannersJob: GetDashboardBannersJob = cachedBlockingJob
}
