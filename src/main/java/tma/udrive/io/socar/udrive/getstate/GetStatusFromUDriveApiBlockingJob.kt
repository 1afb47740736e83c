/*
 * Loads the user's Socar loyalty state through an authorized GET to the UDrive loyalty endpoint,
 * with the app language and user agent headers set. The caller's auth storage is passed through to
 * UDriveApiAuthorizedRequestJob. An anonymous callback adapter maps that job's result onto
 * GetSocarState outputs and failures. Connection errors and 401 become failures, a 404 or an empty
 * JSON object becomes NotActive, and any other body is parsed by the isUdriveCategory flag into
 * either a UdriveClient with an optional QR code and balance or a NotUdriveClient.
 */
package tma.udrive.io.socar.udrive.getstate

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

object GetStatusFromUDriveApiBlockingJob :
    JobWithFailure<GetSocarStateInput, GetSocarStateOutput, GetSocarStateFailure> {

    override fun start(
        input: GetSocarStateInput,
        callback: JobCallbackWithFailure<GetSocarStateOutput, GetSocarStateFailure>
    ): Task? = UDriveApiAuthorizedRequestJob.start(
        input = UDriveApiAuthorizedRequestInput(
            request = HttpRequest(
                method = "GET",
                urlString = uDriveApiBaseUrl + "/loyalty/api/me/socar",
                headers = CountableMap.Default(
                    "Accept-Language" to getAppLanguageCodeOrLocal(),
                    "User-Agent" to getUserAgent()
                )
            ),
            authStorage = input.authStorage
        ),
        callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

            override fun onFailure(failure: HttpRequestFailure) {
                if (failure is HttpRequestFailure.ConnectionFailure) {
                    callback.notifyFailure(GetSocarStateFailure.ConnectionFailure)
                } else if (failure is HttpRequestFailure.HttpError) {
                    when (failure.response.statusCode) {
                        401 -> callback.notifyFailure(GetSocarStateFailure.NotAuthorized)
                        // A 404 is treated as a normal "no Socar account active" answer and
                        // delivered as success.
                        404 -> callback.notifySuccess(GetSocarStateOutput.NotActive)
                        else -> callback.notifyFailure(GetSocarStateFailure.ServerError(getResString(R.string.serverError)))
                    }
                }
            }

            override fun onSuccess(output: HttpResponse) {
                val state = try {
                    val json = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
                    // An empty object {} means the account is not active.
                    if (!json.isNotEmpty) {
                        GetSocarStateOutput.NotActive
                    } else {
                        // The nested "code" object is optional, so a client without a current QR
                        // code still parses.
                        val code = json.getAsJsonObjectOrNull("code")
                        // A missing flag defaults to false, so a body without "isUdriveCategory"
                        // is read as a non-UDrive client.
                        val isUdriveClient = json.getAsBoolean("isUdriveCategory") { false }
                        val isFuelStationClient = json.getAsBoolean("isFuelStationClient") { false }
                        val codeString = code?.getAsString("code")
                        // The -1 default is only used when no code object is present, and in that
                        // case no QRCode is built.
                        val validity = code?.getAsInt32("validity") ?: -1

                        // For example,
                        // {"isUdriveCategory":true,"code":{"code":"X","validity":60},"balance":12.5}
                        // gives a UdriveClient with QRCode("X", 60) and balance 12.5.
                        if (isUdriveClient) {
                            GetSocarStateOutput.UdriveClient(
                                isUdriveCategory = true,
                                isFuelStationClient = isFuelStationClient,
                                code =
                                if (code != null) {
                                    // Built only when the "code" object exists; without it the
                                    // client's code is null.
                                    GetSocarStateOutput.QRCode(
                                        code = codeString,
                                        validity = validity
                                    )
                                } else null,
                                balance = json.getAsBigDecimalOrNull("balance")!!
                            )
                        } else {
                            // Non-UDrive clients carry only the fuel-station flag, and any code or
                            // balance in the body is ignored.
                            GetSocarStateOutput.NotUdriveClient(
                                isUdriveCategory = false,
                                isFuelStationClient = isFuelStationClient
                            )
                        }
                    }
                } catch (e: Exception) {
                    callback.notifyFailure(GetSocarStateFailure.ServerError(getResString(R.string.serverError)))
                    // Returning keeps notifySuccess from also firing after the failure was
                    // reported.
                    return
                }
                // Called outside the try, so an exception thrown by the caller's callback is not
                // mistaken for a parse error.
                callback.notifySuccess(state)
            }

            override fun onFinish() {
                //Do nothing
            }
        }
    )

}
