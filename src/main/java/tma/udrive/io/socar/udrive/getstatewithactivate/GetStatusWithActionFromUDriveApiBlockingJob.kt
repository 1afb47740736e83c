/*
 * Asks the loyalty backend, through the authorized-request job, for the current user's Socar
 * state, and turns the reply into a GetSocarStateOutput or a GetSocarStateFailure. The request is
 * a POST with an empty JSON body and language and user-agent headers, and the auth storage from
 * the input is passed on. onSuccess parses the body: an empty object gives NotActive, a true
 * isUdriveCategory gives UdriveClient, and anything else gives NotUdriveClient. onFailure maps
 * HTTP errors, treating 401 as not authorized and 404 as a successful NotActive. Every branch
 * notifies the callback exactly once.
 */
package tma.udrive.io.socar.udrive.getstatewithactivate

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
import tma.udrive.io.socar.getstate.GetSocarStateFailure
import tma.udrive.io.socar.getstate.GetSocarStateInput
import tma.udrive.io.socar.getstate.GetSocarStateOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object GetStatusWithActionFromUDriveApiBlockingJob : JobWithFailure<
        GetSocarStateInput,
        GetSocarStateOutput,
        GetSocarStateFailure,>
{
    /**
     * Returns the Task from UDriveApiAuthorizedRequestJob unchanged, so this job adds no task of
     * its own.
     */
    override fun start(
        input: GetSocarStateInput,
        callback: JobCallbackWithFailure<GetSocarStateOutput, GetSocarStateFailure>,
    ): Task? {
        return UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                authStorage = input.authStorage,
                request = HttpRequest(
                    urlString = (uDriveApiBaseUrl + "/loyalty/api/me/socar"),
                    method = "POST",
                    headers = CountableMap(
                        "Content-Type" to "application/json",
                        "Accept-Language" to getAppLanguageCodeOrLocal(),
                        "User-Agent" to getUserAgent(),
                    ),
                    bodyJson = JsonObject(),
                ),
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                override fun onSuccess(output: HttpResponse) {
                    // Any exception during parsing becomes a ServerError: malformed JSON, a bad
                    // nested code object, or a missing balance that makes the !! below throw.
                    val state = try {
                        JsonObject.parseOrThrowUnableToParse(output.bodyAsString).let { json ->
                            if (json.isNotEmpty) {
                                // A missing or non-object "code" leaves this null, and then no QR
                                // code is built.
                                val code = json.getAsJsonObjectOrNull("code")
                                // Absent flags default to false, so a body like
                                // {"isFuelStationClient":true} yields NotUdriveClient with
                                // isFuelStationClient true.
                                val isUdriveCategory = json.getAsBoolean("isUdriveCategory") { false }
                                val isFuelStationClient = json.getAsBoolean("isFuelStationClient") { false }
                                // Both the code text and the validity come from the nested "code"
                                // object, not from the top level.
                                val qrCode = if (code == null) null else GetSocarStateOutput.QRCode(
                                    code = code.getAsString("code"),
                                    validity = code.getAsInt32("validity"),
                                )
                                // Only Udrive clients carry a balance and a QR code, and their
                                // balance is required.
                                if (isUdriveCategory) {
                                    GetSocarStateOutput.UdriveClient(
                                        isUdriveCategory = true,
                                        isFuelStationClient = isFuelStationClient,
                                        balance = json.getAsBigDecimalOrNull("balance")!!,
                                        code = if (code == null) null else qrCode,
                                    )
                                } else {
                                    GetSocarStateOutput.NotUdriveClient(
                                        isUdriveCategory = false,
                                        isFuelStationClient = isFuelStationClient,
                                    )
                                }
                            } else {
                                // An empty object {} is read as an inactive state, which is the
                                // same result a 404 gives.
                                GetSocarStateOutput.NotActive
                            }
                        }
                    } catch (e: Exception) {
                        // The early return keeps notifySuccess below from also firing after a
                        // parse failure.
                        callback.notifyFailure(GetSocarStateFailure.ServerError(message = getResString(R.string.serverError)))
                        return
                    }
                    callback.notifySuccess(state)
                }

                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(GetSocarStateFailure.ConnectionFailure)
                        }
                        is HttpRequestFailure.HttpError -> {
                            // Only the status code picks the outcome here, and the error body is
                            // not read.
                            when (failure.response.statusCode) {
                                401 -> {
                                    callback.notifyFailure(GetSocarStateFailure.NotAuthorized)
                                }
                                404 -> {
                                    // A 404 counts as success rather than failure, so callers see
                                    // "not active" instead of an error.
                                    callback.notifySuccess(GetSocarStateOutput.NotActive)
                                }
                                else -> {
                                    // Every other status, such as 500, is shown as a generic
                                    // localized server error.
                                    callback.notifyFailure(
                                        GetSocarStateFailure.ServerError(
                                            message = getResString(R.string.serverError)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                // No cleanup is needed, because both outcomes are fully handled in onSuccess and
                // onFailure.
                override fun onFinish() {}

            }
        )
    }

}
