/*
 * Fetches the promo codes already issued to the user for one partner. It builds a GET request and
 * hands it, with the caller's auth storage, to UDriveApiAuthorizedRequestJob. The result comes
 * back through an inner callback, which turns it into this job's own output or failure types. A
 * successful body is parsed into a list that is filtered and ordered. A parse error becomes a
 * ServerError, a connection failure becomes ConnectionFailure, and an HTTP error becomes
 * NotAuthorized or ServerError depending on its status.
 */
package tma.udrive.io.promocode.udriveapi.issued

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.appLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonArray
import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesFailure
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesInput
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesOutput
import tma.udrive.io.promocode.udriveapi.util.parsePromoCodeFrom
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object BlockingJob : JobWithFailure<RequestIssuedPromoCodesInput, RequestIssuedPromoCodesOutput, RequestIssuedPromoCodesFailure> {

    /**
     * Returns whatever Task UDriveApiAuthorizedRequestJob.start returns. The partner code is
     * concatenated into the path exactly as given.
     */
    override fun start(
        input: RequestIssuedPromoCodesInput,
        callback: JobCallbackWithFailure<RequestIssuedPromoCodesOutput, RequestIssuedPromoCodesFailure>
    ): Task? {

        // GET /loyalty/api/promo-codes/{partner_code}: promo codes already issued to the user,
        // returned sorted by issue date
        return UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                request = HttpRequest(
                    method = "GET",
                    urlString = uDriveApiBaseUrl + "/loyalty/api/promo-codes/" + input.partnerCode,
                    headers = CountableMap.Default(
                        "User-Agent" to getUserAgent(),
                        "Accept-Language" to appLanguageCodeOrLocal
                    ),
                    body = ByteSequence.EMPTY
                ),
                authStorage = input.authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                // A body that is not a JSON array is reported as a server error.
                override fun onSuccess(output: HttpResponse) {
                    // Elements for which parsePromoCodeFrom returns null are dropped silently. An
                    // exception while parsing, converting or mapping any element fails the whole
                    // response instead.
                    val promoCodes = try {
                        // Codes without an issue date sort as 0, so they come first. sortedBy is
                        // stable, so issue dates 200, null, 100 come out as null, 100, 200.
                        JsonArray.parseOrThrowUnableToParse(
                            jsonString = output.bodyAsString
                        ).toJavaList<JsonObject>().mapNotNull { json ->
                            parsePromoCodeFrom(jsonObject = json)
                        }.sortedBy { promoCode ->
                            promoCode.issueDate?.epochMs ?: 0L
                        }
                    } catch (e: Exception) {
                        callback.notifyFailure(
                            failure = RequestIssuedPromoCodesFailure.ServerError(
                                message = getResString(R.string.serverError)
                            )
                        )
                        // Leaving onSuccess here keeps a failed parse from also reaching
                        // notifySuccess.
                        return
                    }
                    // The level check skips building the message string when Info logging is off.
                    // Only the count and the partner code are logged.
                    if (globalLogger.isLogLevelEnabled(LogLevel.Info)) {
                        globalLogger.implementLog(
                            LogLevel.Info,
                            "RequestIssuedPromoCodesJob",
                            "onSuccess: ${promoCodes.size} promo code(-s) received for partner: " +
                                    "'${input.partnerCode}'"
                        )
                    }
                    // The list may be empty, either because the server sent an empty array or
                    // because every element was dropped.
                    callback.notifySuccess(output = RequestIssuedPromoCodesOutput(promoCodes))
                }

                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(
                                failure = RequestIssuedPromoCodesFailure.ConnectionFailure
                            )
                        }
                        is HttpRequestFailure.HttpError -> {
                            // Only status 401 is singled out, as NotAuthorized. Any other status,
                            // such as 404 or 500, gets the generic localized serverError message.
                            when (failure.response.statusCode) {
                                401 -> callback.notifyFailure(
                                    failure = RequestIssuedPromoCodesFailure.NotAuthorized
                                )
                                else ->  callback.notifyFailure(
                                    failure = RequestIssuedPromoCodesFailure.ServerError(
                                        message = getResString(R.string.serverError)
                                    )
                                )
                            }
                        }
                    }
                }

                // Nothing is held by this callback, so there is nothing to release when it
                // finishes.
                override fun onFinish() {}
            }
        )
    }

}
