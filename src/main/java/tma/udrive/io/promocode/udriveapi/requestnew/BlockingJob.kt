/*
 * Asks the server to issue a new promo code for one partner. It sends an authorized POST through
 * UDriveApiAuthorizedRequestJob, using the caller's auth storage. An inner callback then maps the
 * HTTP outcome onto this job's callback. A successful body must parse as a single JSON object,
 * which is converted by the same parsePromoCodeFrom helper the issued-codes job uses. Connection
 * failures, 401 responses and other HTTP errors become ConnectionFailure, NotAuthorized and
 * ServerError respectively.
 */
package tma.udrive.io.promocode.udriveapi.requestnew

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
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeFailure
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeInput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeOutput
import tma.udrive.io.promocode.udriveapi.util.parsePromoCodeFrom
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object BlockingJob : JobWithFailure<RequestNewPromoCodeInput, RequestNewPromoCodeOutput, RequestNewPromoCodeFailure> {

    /**
     * Returns the Task from the authorized job unchanged. The body is an empty JSON object encoded
     * with Charset.DEFAULT_HTTP, and the Content-Type header labels it as JSON. The partner code
     * is concatenated into the URL as given.
     */
    override fun start(
        input: RequestNewPromoCodeInput,
        callback: JobCallbackWithFailure<RequestNewPromoCodeOutput, RequestNewPromoCodeFailure>
    ): Task? {

        // POST /loyalty/api/promo-codes/{partner_code} with an empty JSON object issues a new promo code
        return UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                request = HttpRequest(
                    method = "POST",
                    urlString = uDriveApiBaseUrl + "/loyalty/api/promo-codes/" + input.partnerCode,
                    headers = CountableMap.Default(
                        "Content-Type" to MimeType.JSON.name,
                        "Accept-Language" to appLanguageCodeOrLocal,
                        "User-Agent" to getUserAgent()
                    ),
                    body = Charset.DEFAULT_HTTP.stringToByteSequence(JsonObject().toString())
                ),
                authStorage = input.authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                // A non-object body is reported as a server error; parsePromoCodeFrom's result is
                // passed on as is, even if it rejected the object.
                override fun onSuccess(output: HttpResponse) {
                    // The try covers both the JSON parse and parsePromoCodeFrom. An exception
                    // thrown by either ends in the ServerError branch below.
                    val promoCode = try {
                        parsePromoCodeFrom(
                            jsonObject = JsonObject.parseOrThrowUnableToParse(
                                jsonString = output.bodyAsString
                            )
                        )
                    } catch (e: Exception) {
                        callback.notifyFailure(
                            failure = RequestNewPromoCodeFailure.ServerError(
                                message = getResString(R.string.serverError)
                            )
                        )
                        // Returning here keeps a failed parse from also reaching notifySuccess.
                        return
                    }
                    // The level check avoids building the log string when Info logging is
                    // disabled.
                    if (globalLogger.isLogLevelEnabled(LogLevel.Info)) {
                        globalLogger.implementLog(
                            LogLevel.Info,
                            "RequestNewPromoCodeJob",
                            "onSuccess: received new promo code for partner: " +
                                    "'${input.partnerCode}'"
                        )
                    }
                    // The success notification carries whatever parsePromoCodeFrom produced.
                    callback.notifySuccess(output = RequestNewPromoCodeOutput(promoCode))
                }

                // Transport problems and HTTP error statuses arrive here rather than in onSuccess,
                // and they are translated into RequestNewPromoCodeFailure values.
                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(
                                failure = RequestNewPromoCodeFailure.ConnectionFailure
                            )
                        }
                        is HttpRequestFailure.HttpError -> {
                            // A 401 is reported as NotAuthorized, so callers can react to an
                            // authorization problem separately. Every other status, for example
                            // 400 or 503, becomes a ServerError with the localized serverError
                            // text.
                            when (failure.response.statusCode) {
                                401 -> callback.notifyFailure(
                                    failure = RequestNewPromoCodeFailure.NotAuthorized
                                )
                                else ->  callback.notifyFailure(
                                    failure = RequestNewPromoCodeFailure.ServerError(
                                        message = getResString(R.string.serverError)
                                    )
                                )
                            }
                        }
                    }
                }

                // The inner callback keeps no state, so finishing needs no cleanup.
                override fun onFinish() {}
            }
        )
    }

}
