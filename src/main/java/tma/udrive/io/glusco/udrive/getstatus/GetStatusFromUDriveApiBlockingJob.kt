/*
 * Fetches the user's Glusco card status by sending a GET to the UDrive loyalty refresh endpoint
 * through UDriveApiAuthorizedRequestJob, using the caller's auth storage. The inner callback turns
 * every HTTP outcome into either a GetGluscoStatusOutput or a GetGluscoStatusFailure. Some error
 * statuses count as a normal "not active" answer rather than a failure. A successful body is
 * parsed into Active, with card details, or into NotActive, and anything unreadable becomes a
 * server error.
 */
package tma.udrive.io.glusco.udrive.getstatus

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.glusco.getstatus.GetGluscoStatusFailure
import tma.udrive.io.glusco.getstatus.GetGluscoStatusInput
import tma.udrive.io.glusco.getstatus.GetGluscoStatusOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object GetStatusFromUDriveApiBlockingJob : JobWithFailure<GetGluscoStatusInput, GetGluscoStatusOutput, GetGluscoStatusFailure> {

    override fun start(
        input: GetGluscoStatusInput,
        callback: JobCallbackWithFailure<GetGluscoStatusOutput, GetGluscoStatusFailure>
    ) = UDriveApiAuthorizedRequestJob.start(
        input = UDriveApiAuthorizedRequestInput(
            request = object : HttpRequest() {
                // A GET with an empty body, which is why the headers below carry no Content-Type.
                override val method get() = "GET"

                override val urlString = buildString {
                    append(uDriveApiBaseUrl)
                    append("/loyalty/api/user/glusco/refresh")
                }

                // Null when the address can't be parsed
                override val url: Url? = try {
                    Url.parseOrThrowUnableToParse(urlString)
                } catch (_: UnableToParse) {
                    null
                }

                // Follows url, so it is null whenever the address failed to parse.
                override val path: String? = url?.path

                override val headers: CountableMap<String, String> = CountableMap.Default(
                    "Accept-Language" to getAppLanguageCodeOrLocal(),
                    "User-Agent" to getUserAgent()
                )

                override val body = ByteSequence.EMPTY
            },
            authStorage = input.authStorage
        ),
        callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
            // Connection problems become ConnectionFailure and a 401 becomes NotAuthorized. A 404
            // or 400 is treated as success with NotActive, and any other status, such as 500,
            // becomes a ServerError.
            override fun onFailure(failure: HttpRequestFailure) {
                when (failure) {
                    is HttpRequestFailure.ConnectionFailure -> {
                        callback.notifyFailure(
                            GetGluscoStatusFailure.ConnectionFailure
                        )
                    }
                    is HttpRequestFailure.HttpError -> {
                        if (failure.response.statusCode == 401) {
                            callback.notifyFailure(
                                GetGluscoStatusFailure.NotAuthorized
                            )
                        } else if (failure.response.statusCode == 404 || failure.response.statusCode == 400) {
                            // These answers mean there is no active card
                            callback.notifySuccess(GetGluscoStatusOutput.NotActive)
                        } else {
                            // This branch covers every HTTP error status except 400, 401 and 404.
                            callback.notifyFailure(
                                GetGluscoStatusFailure.ServerError(
                                    getResString(R.string.serverError)
                                )
                            )
                        }
                    }
                }
            }

            override fun onSuccess(output: HttpResponse) {
                // Malformed JSON, or a missing or mistyped field, is reported to the callback as
                // a server error.
                val statusOutput = try {
                    val bodyJson = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)

                    // The comparison is exact and case-sensitive, so "Active" yields Active while
                    // "active", "Blocked" or an empty string yields NotActive.
                    val cardStatus = bodyJson.get<Any>("cardStatus") as String

                    if (cardStatus == "Active") {
                        // For the Active case, cardNumber, balance and gluscoUserExist must all be
                        // present. For example, a body with cardStatus "Active" but no balance
                        // makes the !! below throw, and the catch reports a ServerError.
                        GetGluscoStatusOutput.Active(
                            cardNumber = bodyJson.getAsString("cardNumber"),
                            balanceUah = bodyJson.getAsBigDecimalOrNull("balance")!!,
                            gluscoUserExist = bodyJson.getAsBoolean("gluscoUserExist")
                        )
                    } else {
                        GetGluscoStatusOutput.NotActive
                    }
                } catch (e: Exception) {
                    callback.notifyFailure(
                        GetGluscoStatusFailure.ServerError(
                            getResString(R.string.serverError)
                        )
                    )
                    return
                }
                // notifySuccess is called outside the try, so an exception thrown by the caller's
                // callback is not caught here and is not reported as a server error.
                callback.notifySuccess(statusOutput)
            }

            // Nothing needs to happen on finish; the outer callback is notified only from
            // onSuccess and onFailure.
            override fun onFinish() {}
        }
    )

}
