/*
 * Fetches the user's current Socar QR code through an authorized GET to the UDrive loyalty
 * endpoint, sending the app language and user agent as headers. Authorization is handled by
 * UDriveApiAuthorizedRequestJob, using the auth storage the caller passes in. An anonymous
 * callback adapter turns the raw HTTP response or failure into a GetSocarQR output or failure and
 * passes it to the caller's callback. A 404 response and an empty JSON object both count as a
 * successful NotActive result rather than an error.
 */
package tma.udrive.io.socar.udrive.getqr

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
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
import tma.udrive.io.socar.getqr.GetSocarQRFailure
import tma.udrive.io.socar.getqr.GetSocarQRInput
import tma.udrive.io.socar.getqr.GetSocarQROutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object GetQrFromUDriveApiBlockingJob : JobWithFailure<GetSocarQRInput, GetSocarQROutput, GetSocarQRFailure> {

    /**
     * Returns the Task produced by UDriveApiAuthorizedRequestJob.start, and results reach the
     * caller only through the adapter below.
     */
    override fun start(
        input: GetSocarQRInput,
        callback: JobCallbackWithFailure<GetSocarQROutput, GetSocarQRFailure>
    ): Task? = UDriveApiAuthorizedRequestJob.start(
        input = UDriveApiAuthorizedRequestInput(
            request = HttpRequest(
                method = "GET",
                urlString = uDriveApiBaseUrl + "/loyalty/api/me/socar/qr-code",
                headers = CountableMap.Default(
                    "Accept-Language" to getAppLanguageCodeOrLocal(),
                    "User-Agent" to getUserAgent()
                )
            ),
            authStorage = input.authStorage
        ),
        callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

            // Translates transport and HTTP errors into QR failures, while some status codes
            // become normal outcomes.
            override fun onFailure(failure: HttpRequestFailure) {
                if (failure is HttpRequestFailure.ConnectionFailure) {
                    callback.notifyFailure(GetSocarQRFailure.ConnectionFailure)
                } else if (failure is HttpRequestFailure.HttpError) {
                    when (failure.response.statusCode) {
                        401 -> callback.notifyFailure(GetSocarQRFailure.NotAuthorized)
                        // The server answering 404 means no QR code is active, so the caller gets
                        // success with NotActive, not a failure.
                        404 -> callback.notifySuccess(GetSocarQROutput.NotActive)
                        else -> callback.notifyFailure(GetSocarQRFailure.ServerError(getResString(R.string.serverError)))
                    }
                }
            }

            override fun onSuccess(output: HttpResponse) {
                // A body that is not valid JSON, or a missing or mistyped field, is reported as a
                // server error through the callback.
                val qr = try {
                    // Throws on a body that is not JSON; the catch below turns that into a server
                    // error.
                    val json = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
                    // An empty object such as {} means no active code; any other object must carry
                    // both "code" and "validity", for example {"code":"X","validity":60} gives
                    // Active("X", 60).
                    if (json.isNotEmpty) {
                        GetSocarQROutput.Active(
                            qrCode = json.getAsString("code"),
                            validUntil = json.getAsInt32("validity")
                        )
                    } else {
                        GetSocarQROutput.NotActive
                    }
                } catch (e: Exception) {
                    callback.notifyFailure(GetSocarQRFailure.ServerError(getResString(R.string.serverError)))
                    // Returning here keeps notifySuccess below from also running after a failure
                    // was reported.
                    return
                }
                // Success is reported outside the try, so an exception thrown by the caller's
                // callback is not reported back as a server error.
                callback.notifySuccess(qr)
            }

            override fun onFinish() {
                //Do nothing
            }
        }
    )

}
