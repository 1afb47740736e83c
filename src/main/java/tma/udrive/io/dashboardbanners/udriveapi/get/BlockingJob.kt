/*
 * Fetches dashboard banners over HTTP and merges them with the built-in static ones. start builds
 * a request to the dashboard-banners endpoint, sending the user agent and the input language as
 * Accept-Language. It passes that request and the auth storage to UDriveApiAuthorizedRequestJob.
 * The inner callback turns HTTP failures into banner failures. On success it parses the body,
 * sorts all banners by weight and notifies the caller's callback.
 */
package tma.udrive.io.dashboardbanners.udriveapi.get

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonArray
import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersFailure
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersInput
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersJob
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersOutput
import tma.udrive.io.dashboardbanners.udriveapi.util.parseDynamicBannerFrom
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.dashboardbanners.StaticBanner
import tma.udrive.ui.util.getUserAgent

internal object BlockingJob : GetDashboardBannersJob {

    override fun start(
        input: GetDashboardBannersInput,
        callback: JobCallbackWithFailure<GetDashboardBannersOutput, GetDashboardBannersFailure>
    ) = UDriveApiAuthorizedRequestJob.start(
        input = UDriveApiAuthorizedRequestInput(
            request = HttpRequest(
                urlString = "${uDriveApiBaseUrl}/loyalty/api/dashboard-banners",
                headers = CountableMap.Default(
                    "User-Agent" to getUserAgent(),
                    "Accept-Language" to input.language
                )
            ),
            authStorage = input.authStorage
        ),
        callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
            // Finishing the HTTP request triggers nothing here; the outer callback only receives
            // notifyFailure or notifySuccess calls.
            override fun onFinish() {}
            override fun onFailure(failure: HttpRequestFailure) {
                // A lost connection stays a connection failure. Any HTTP error becomes a server
                // error with the localized generic message, not the server's own text.
                when (failure) {
                    is HttpRequestFailure.ConnectionFailure -> callback.notifyFailure(GetDashboardBannersFailure.ConnectionFailure)
                    is HttpRequestFailure.HttpError -> callback.notifyFailure(GetDashboardBannersFailure.ServerError(getResString(R.string.serverError)))
                }
            }
            override fun onSuccess(output: HttpResponse) {
                // Static banners are part of every successful result, even when the server returns
                // an empty array.
                val staticBanners = StaticBanner.all
                // If the body is not a JSON array a server error is reported.
                // Entries that parseDynamicBannerFrom returns null for are dropped.
                val dynamicBanners = try {
                    JsonArray.parseOrThrowUnableToParse(output.bodyAsString)
                        .toJavaList<JsonObject>()
                        .mapNotNull { parseDynamicBannerFrom(it) }
                } catch (e: Exception) {
                    callback.notifyFailure(GetDashboardBannersFailure.ServerError(getResString(R.string.serverError)))
                    // Returning here ends the success path, so no success is reported after the
                    // failure.
                    return
                }
                // Heavier banners come first.
                val banners = (staticBanners + dynamicBanners).sortedByDescending { it.weight }
                // The log text is built only when Info is enabled.
                if (globalLogger.isLogLevelEnabled(LogLevel.Info)) {
                    globalLogger.implementLog(
                        LogLevel.Info,
                        "GetDashboardBannersJob",
                        "onSuccess: ${dynamicBanners.size} dynamic banner(-s) received, also utilizing ${staticBanners.size} static banner(-s)"
                    )
                }
                // Example: static banners of weight 3 and 1 plus a dynamic banner of weight 3
                // arrive as static 3, dynamic 3, static 1, since the stable sort keeps statics
                // first on ties.
                callback.notifySuccess(GetDashboardBannersOutput(banners))
            }
        }
    )

}
