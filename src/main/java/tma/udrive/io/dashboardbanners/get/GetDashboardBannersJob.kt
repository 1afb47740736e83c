/*
 * Names the banner job type by its input, output and failure.
 */
package tma.udrive.io.dashboardbanners.get

import ic.design.task.JobWithFailure

typealias GetDashboardBannersJob = JobWithFailure<GetDashboardBannersInput, GetDashboardBannersOutput, GetDashboardBannersFailure>
