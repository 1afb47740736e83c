/*
 * A banner fetch fails either with no connection or with a server error message.
 */
package tma.udrive.io.dashboardbanners.get

sealed class GetDashboardBannersFailure {
    object ConnectionFailure : GetDashboardBannersFailure()
    class ServerError(val message: String) : GetDashboardBannersFailure()
}
