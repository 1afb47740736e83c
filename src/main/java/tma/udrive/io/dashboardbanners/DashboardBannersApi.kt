/*
 * Declares the one job that loads dashboard banners, which reports either an output or a typed
 * failure. It is the shape of both the blocking API and the Android wrapper around it.
 */
package tma.udrive.io.dashboardbanners

import ic.design.task.JobWithFailure
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersFailure
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersInput
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersOutput

interface DashboardBannersApi {

    val getDashboardBannersJob : JobWithFailure<
        GetDashboardBannersInput,
        GetDashboardBannersOutput,
        GetDashboardBannersFailure,
    >

}
