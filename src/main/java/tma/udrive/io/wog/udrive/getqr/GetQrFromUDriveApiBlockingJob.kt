/*
 * Fetches the WOG QR code from the UDrive API and reports it through a callback. The start method
 * wraps a GET request in UDriveApiAuthorizedRequestJob and passes along the caller's authStorage.
 * An anonymous callback translates the HTTP outcome: a parsed body becomes Active or NotActive,
 * and 404 also becomes NotActive. A 401 becomes NotAuthorized, while connection problems and other
 * statuses become failures.
 */
package tma.udrive.io.wog.udrive.getqr

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.appLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonObject
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.io.wog.getqr.GetWogQRFailure
import tma.udrive.io.wog.getqr.GetWogQRInput
import tma.udrive.io.wog.getqr.GetWogQROutput
import tma.udrive.ui.util.getUserAgent

object GetQrFromUDriveApiBlockingJob : JobWithFailure<GetWogQRInput, GetWogQROutput, GetWogQRFailure> {

    /**
     * Returns the Task produced by the authorized request job, and the request sends the app
     * language and user agent as headers.
     */
    override fun start(input: GetWogQRInput, callback: JobCallbackWithFailure<GetWogQROutput, GetWogQRFailure>): Task? =
        UDriveApiAuthorizedRequestJob.start(UDriveApiAuthorizedRequestInput(
            request = HttpRequest(
                method = "GET",
                urlString = uDriveApiBaseUrl.plus(
                    "/loyalty/api/me/wog/qr-code"
                ),
                headers = CountableMap.Default(
                    "Accept-Language" to appLanguageCodeOrLocal,
                    "User-Agent" to getUserAgent()
                )
            ),
            authStorage = input.authStorage
        ), object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
            // The finish event of the inner request is not passed on, so the outer callback hears
            // only success or failure notifications from here.
            override fun onFinish() {}
            override fun onSuccess(output: HttpResponse) {
                // A body that does not parse as JSON, or a missing or mistyped field, is reported
                // to the failure callback as a server error.
                val qr = try {
                    val json = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
                    when {
                        // An empty JSON object means there is no active code. For example,
                        // {"code":"abc","validity":300} gives Active with qrCode "abc" and
                        // validUntil 300, while {} gives NotActive.
                        json.isNotEmpty -> GetWogQROutput.Active(
                            qrCode = json.getAsString("code"),
                            validUntil = json.getAsInt32("validity")
                        )
                        else -> GetWogQROutput.NotActive
                    }
                } catch (e: Exception) {
                    callback.notifyFailure(GetWogQRFailure.ServerError(getResString(R.string.serverError)))
                    // Returning here keeps notifySuccess below from also firing after the failure.
                    return
                }
                // This call is kept outside the try, so an exception thrown from the success
                // handler is not reported as a server error.
                callback.notifySuccess(qr)
            }

            override fun onFailure(failure: HttpRequestFailure) {
                when (failure) {
                    is HttpRequestFailure.ConnectionFailure -> {
                        callback.notifyFailure(GetWogQRFailure.ConnectionFailure)
                    }
                    is HttpRequestFailure.HttpError -> {
                        when (failure.response.statusCode) {
                            401 -> {
                                callback.notifyFailure(GetWogQRFailure.NotAuthorized)
                            }
                            // A 404 is treated as a successful NotActive result, the same as an
                            // empty body.
                            404 -> {
                                callback.notifySuccess(GetWogQROutput.NotActive)
                            }
                            else -> {
                                // Any other status, such as 403 or 500, is reported with the
                                // localized server error text.
                                callback.notifyFailure(GetWogQRFailure.ServerError(getResString(R.string.serverError)))
                            }
                        }
                    }
                }
            }
        })

}
