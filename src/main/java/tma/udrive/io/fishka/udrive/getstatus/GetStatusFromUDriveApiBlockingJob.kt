/*
 * Fetches the current Fishka card status from the UDrive API with an authorized GET and reports it
 * as Active, with card number and amounts, or as NotActive. start builds a request with no body
 * and sends it through UDriveApiAuthorizedRequestJob with the caller's authStorage. An adapter
 * callback then translates the HttpResponse or HttpRequestFailure into a GetFishkaStatusOutput or
 * a GetFishkaStatusFailure. An HTTP 400 reply is treated as a card that is not active, not as an
 * error.
 */
package tma.udrive.io.fishka.udrive.getstatus

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.base.primitives.int32.asBigDecimal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.url.Url

import java.math.BigDecimal

import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.fishka.getstatus.GetFishkaStatusFailure
import tma.udrive.io.fishka.getstatus.GetFishkaStatusInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

/**
 * Stateless singleton: each start call creates its own request and callback.
 */
object GetStatusFromUDriveApiBlockingJob :
    JobWithFailure<GetFishkaStatusInput, GetFishkaStatusOutput, GetFishkaStatusFailure> {

    override fun start(
        input: GetFishkaStatusInput,
        callback: JobCallbackWithFailure<GetFishkaStatusOutput, GetFishkaStatusFailure>
    ): Task? {

        val getResponseJob = UDriveApiAuthorizedRequestJob

        val request = object : HttpRequest() {
            override val method = "GET"
            override val urlString = "$uDriveApiBaseUrl/loyalty/api/user/fishka/refresh"
            // Only an accept header for JSON is sent. With no body, no Content-Type is set.
            override val headers = CountableMap.Default(
                "accept" to "application/json",
                "Accept-Language" to getAppLanguageCodeOrLocal(),
                "User-Agent" to getUserAgent(),
            )
            // If the URL string fails to parse, url and path become null rather than failing
            // request construction.
            override val url = try {
                Url.parseOrThrowUnableToParse(urlString)
            } catch (_: UnableToParse) {
                null
            }
            override val path = url?.path
            // A GET carries no payload, so the body is the empty byte sequence.
            override val body = ByteSequence.EMPTY
        }

        // Returns the authorized job's Task to the caller unchanged; the outcome is delivered
        // through callback.
        return getResponseJob.start(
            UDriveApiAuthorizedRequestInput(
                request = request,
                authStorage = input.authStorage,
            ),
            object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                override fun onSuccess(output: HttpResponse) {
                    // A body that is not valid JSON, or one without a string status, is reported
                    // as a server error.
                    val json: JsonObject
                    // Both values are assigned inside the try, and the catch returns, so both are
                    // definitely set after it.
                    val cardStatus: String
                    try {
                        json = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
                        cardStatus = json.get<Any>("cardStatus") as String
                    } catch (_: Exception) {
                        callback.notifyFailure(GetFishkaStatusFailure.ServerError(
                            message = getResString(R.string.serverError))
                        )
                        // Returning here keeps the failure from being followed by a success
                        // notification.
                        return
                    }

                    // Any status other than "Active" counts as not active.
                    val response = when (cardStatus) {
                        "Active" -> {
                            // Only parsing and the status cast are guarded above; an exception
                            // from reading the Active fields here is not caught in this method.
                            val cardNumber = json.getAsString("cardNumber")
                            // Dividing by 100 always has an exact decimal result, so the divide
                            // below needs no rounding mode; 5000 kopecks become 50.
                            val balance = json.getAsBigDecimalOrNull("balance") ?: BigDecimal.ZERO
                            // Balance arrives in kopecks: 12345 becomes 123.45 hryvnias. A missing
                            // balance reads as zero.
                            val balanceUah = balance.divide(100.asBigDecimal)
                            // Limit fields are passed on as hryvnias without scaling; a missing
                            // value reads as zero.
                            val limitRemainder = json.getAsBigDecimalOrNull("limitRemainder") ?: BigDecimal.ZERO
                            val limit = json.getAsBigDecimalOrNull("limit") ?: BigDecimal.ZERO
                            // The card number in the result comes from the server reply, not from
                            // input.
                            GetFishkaStatusOutput.Active(
                                cardNumber = cardNumber,
                                balanceUah = balanceUah,
                                limitRemainder = limitRemainder,
                                limit = limit,
                            )
                        }
                        else -> {
                            GetFishkaStatusOutput.NotActive
                        }
                    }
                    callback.notifySuccess(response)
                }

                // Connection errors become ConnectionFailure, 401 becomes NotAuthorized, and any
                // HTTP code other than 400 or 401 becomes a server error with a localized message.
                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure ->
                            callback.notifyFailure(GetFishkaStatusFailure.ConnectionFailure)
                        is HttpRequestFailure.HttpError ->
                            when (failure.response.statusCode) {
                                401 -> callback.notifyFailure(GetFishkaStatusFailure.NotAuthorized)
                                // A 400 reply is reported as a successful NotActive result, so
                                // callers see no failure for it.
                                400 -> callback.notifySuccess(GetFishkaStatusOutput.NotActive)
                                else -> callback.notifyFailure(GetFishkaStatusFailure.ServerError(
                                    message = getResString(R.string.serverError))
                                )
                            }
                    }
                }

                // Only success and failure are forwarded; the finish notification is not passed on
                // to the caller's callback.
                override fun onFinish() {
                    // Do Nothing
                }

            }
        )

    }
}
