/*
 * Turns the banner job's callback object into plain lambdas. The language and auth storage are
 * packed into an input and getDashboardBannersJob is started with it. Each callback event is then
 * routed to the lambda that matches it.
 */
package tma.udrive.io.dashboardbanners.ext

import ic.design.task.JobCallbackWithFailure

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.dashboardbanners.DashboardBannersApi
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersFailure
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersInput
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersOutput
import tma.udrive.model.dashboardbanners.AbstractBanner

fun DashboardBannersApi.getDashboardBanners(
    authStorage: AuthStorage,
    language: String,
    onFinish: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (dashboardBanners: List<AbstractBanner>) -> Unit
) = getDashboardBannersJob.start(
    input = GetDashboardBannersInput(
        language = language,
        authStorage = authStorage
    ),
    callback = object : JobCallbackWithFailure<GetDashboardBannersOutput, GetDashboardBannersFailure>() {
        override fun onFinish() {
            onFinish.invoke()
        }
        override fun onFailure(failure: GetDashboardBannersFailure) {
            // Both subclasses of the sealed failure are handled: a connection failure calls
            // onConnectionFailure, and a server error hands its message to onServerError.
            when (failure) {
                is GetDashboardBannersFailure.ConnectionFailure -> onConnectionFailure()
                is GetDashboardBannersFailure.ServerError -> onServerError(failure.message)
            }
        }
        override fun onSuccess(output: GetDashboardBannersOutput) {
            onSuccess(output.dashboardBanners)
        }
    }
)
