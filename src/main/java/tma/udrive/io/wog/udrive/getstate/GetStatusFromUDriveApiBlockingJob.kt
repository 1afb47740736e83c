/*
 * Loads the WOG loyalty status from the UDrive API and maps it to a GetWogStateOutput variant. The
 * start method sends an authorized GET with the app language and user agent, and the inner
 * callback parses the reply. An empty object or a 404 gives NotActive, and a true isUdriveCategory
 * gives UdriveClient with a balance and an optional QR code. Any other reply gives
 * NotUdriveClient, while 401, connection failures and other statuses are reported as failures.
 */
package tma.udrive.io.wog.udrive.getstate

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
import tma.udrive.io.wog.getstate.GetWogStateFailure
import tma.udrive.io.wog.getstate.GetWogStateInput
import tma.udrive.io.wog.getstate.GetWogStateOutput
import tma.udrive.ui.util.getUserAgent

object GetStatusFromUDriveApiBlockingJob : JobWithFailure<GetWogStateInput, GetWogStateOutput, GetWogStateFailure> {

    /**
     * Returns the Task from UDriveApiAuthorizedRequestJob, and input.authStorage is passed through
     * unchanged for the authorized request.
     */
    override fun start(input: GetWogStateInput, callback: JobCallbackWithFailure<GetWogStateOutput, GetWogStateFailure>): Task? =
        UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                request = HttpRequest(
                    method = "GET",
                    urlString = uDriveApiBaseUrl.plus(
                        "/loyalty/api/me/wog"
                    ),
                    headers = CountableMap.Default(
                        "Accept-Language" to appLanguageCodeOrLocal,
                        "User-Agent" to getUserAgent()
                    )
                ),
                authStorage = input.authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
                // The inner finish event is not forwarded, so the outer callback is told only of
                // success or failure.
                override fun onFinish() {}
                override fun onSuccess(output: HttpResponse) {
                    // A body that does not parse as JSON, or a missing or mistyped field, is
                    // reported to the failure callback as a server error.
                    val state = try {
                        val json = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
                        when {
                            json.isNotEmpty -> json.run {
                                // The nested code object is optional, and when it is absent, code
                                // and validity below fall back to null and -1.
                                val jsonCode: JsonObject? = json.getAsJsonObjectOrNull("code")
                                // The trailing lambda supplies the fallback false, so bodies
                                // without these flags still map to an output.
                                val isUdriveCategory: Boolean = json.getAsBoolean("isUdriveCategory") { false }
                                val isFuelStationClient: Boolean = json.getAsBoolean("isFuelStationClient") { false }
                                val code = jsonCode?.getAsString("code")
                                // The -1 applies only when jsonCode is null, and in that case no
                                // QRCode is built, so -1 never reaches the output.
                                val validity = jsonCode?.getAsInt32("validity") ?: -1
                                when {
                                    // For example, {"isUdriveCategory":true,"balance":12.5} gives
                                    // UdriveClient with balance 12.5, isFuelStationClient false
                                    // and code null.
                                    isUdriveCategory -> {
                                        GetWogStateOutput.UdriveClient(
                                            isUdriveCategory = true,
                                            isFuelStationClient = isFuelStationClient,
                                            balance = json.getAsBigDecimalOrNull("balance")!!,
                                            code = when {
                                                jsonCode != null -> GetWogStateOutput.QRCode(code, validity)
                                                else -> null
                                            }
                                        )

                                    }
                                    else -> GetWogStateOutput.NotUdriveClient(
                                        isUdriveCategory = false,
                                        isFuelStationClient = isFuelStationClient
                                    )
                                }
                            }
                            else -> GetWogStateOutput.NotActive
                        }
                    } catch (e: Exception) {
                        callback.notifyFailure(GetWogStateFailure.ServerError(getResString(R.string.serverError)))
                        // Returning prevents the success notification below from also firing.
                        return
                    }
                    // This call sits outside the try, so an exception from the caller's success
                    // handler is not turned into a server error.
                    callback.notifySuccess(state)
                }

                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(GetWogStateFailure.ConnectionFailure)
                        }
                        is HttpRequestFailure.HttpError -> {
                            when {
                                failure.response.statusCode == 401 -> {
                                    callback.notifyFailure(GetWogStateFailure.NotAuthorized)
                                }
                                // A 404 counts as success with NotActive, matching the empty-body
                                // case.
                                failure.response.statusCode == 404 -> {
                                    callback.notifySuccess(GetWogStateOutput.NotActive)
                                }
                                else -> {
                                    // Other statuses, such as 403 or 500, report the localized
                                    // server error text.
                                    callback.notifyFailure(GetWogStateFailure.ServerError(getResString(R.string.serverError)))
                                }
                            }
                        }
                    }
                }

            }
        )

}
