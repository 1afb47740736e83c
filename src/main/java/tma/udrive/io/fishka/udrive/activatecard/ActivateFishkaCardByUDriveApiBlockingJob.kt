/*
 * Activates a Fishka loyalty card by sending the typed card number as JSON in a POST to the UDrive
 * API, then reports the card's resulting status. start builds the request and hands it, with the
 * caller's authStorage, to UDriveApiAuthorizedRequestJob. An adapter callback turns the
 * HttpResponse or HttpRequestFailure into a GetFishkaStatusOutput or an ActivateCardFailure. A
 * successful reply is mapped the same way as a status lookup, so activation yields the same Active
 * or NotActive result.
 */
package tma.udrive.io.fishka.udrive.activatecard

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.base.primitives.int32.asBigDecimal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url

import java.math.BigDecimal

import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.fishka.activatecard.ActivateCardFailure
import tma.udrive.io.fishka.activatecard.ActivateCardInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

/**
 * Stateless singleton: every call builds a fresh request and callback, so calls share no data.
 */
object ActivateFishkaCardByUDriveApiBlockingJob :
    JobWithFailure<ActivateCardInput, GetFishkaStatusOutput, ActivateCardFailure> {

    override fun start(
        input: ActivateCardInput,
        callback: JobCallbackWithFailure<GetFishkaStatusOutput, ActivateCardFailure>,
    ): Task? {
        val getResponseJob = UDriveApiAuthorizedRequestJob

        // The body carries the card number that the user typed.
        val request = object : HttpRequest() {
            override val method = "POST"
            override val urlString = "$uDriveApiBaseUrl/loyalty/api/user/fishka"
            // Content-Type declares the JSON body. The language and user-agent headers are
            // computed once, when this request object is built.
            override val headers = CountableMap.Default(
                "Content-Type" to MimeType.JSON.name,
                "Accept-Language" to getAppLanguageCodeOrLocal(),
                "User-Agent" to getUserAgent(),
            )
            // A URL string that cannot be parsed leaves url, and so path, null instead of throwing
            // while the request is built.
            override val url = try {
                Url.parseOrThrowUnableToParse(urlString)
            } catch (_: UnableToParse) {
                null
            }
            override val path = url?.path
            // The JSON text is encoded with the default HTTP charset before it is sent.
            override val body = Charset.DEFAULT_HTTP.stringToByteSequence(
                JsonObject("cardNumber" to input.cardNumber).toString()
            )
        }

        // The Task returned by the authorized request job goes straight back to the caller, and
        // results arrive only through callback.
        return getResponseJob.start(
            UDriveApiAuthorizedRequestInput(
                request = request,
                authStorage = input.authStorage,
            ),
            object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                // The whole parse-and-map block sits inside one try, so an exception from any
                // field read, not only from parsing, also ends as a server error.
                override fun onSuccess(output: HttpResponse) {
                    // A body that is not valid JSON is reported as a server error.
                    val response = try {
                        val json = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)

                        // Any status other than "Active" counts as not active; a missing or non-string
                        // status is reported as a server error.
                        when (json.get<Any>("cardStatus") as String) {
                            "Active" -> {
                                val cardNumber = json.getAsString("cardNumber")
                                // Dividing by 100 always has an exact decimal result, so the
                                // divide below needs no rounding mode and cannot throw; 100
                                // kopecks become 1.
                                val balance = json.getAsBigDecimalOrNull("balance") ?: BigDecimal.ZERO
                                // Balance arrives in kopecks: 12345 becomes 123.45 hryvnias. A missing
                                // balance reads as zero.
                                val balanceUah = balance.divide(100.asBigDecimal)
                                // Limit fields are passed on as hryvnias without scaling; a missing
                                // value reads as zero.
                                val limitRemainder = json.getAsBigDecimalOrNull("limitRemainder") ?: BigDecimal.ZERO
                                val limit = json.getAsBigDecimalOrNull("limit") ?: BigDecimal.ZERO
                                // The card number in the result is the one echoed by the server,
                                // not the one taken from input.
                                GetFishkaStatusOutput.Active(
                                    cardNumber = cardNumber,
                                    balanceUah = balanceUah,
                                    limitRemainder = limitRemainder,
                                    limit = limit,
                                )
                            }
                            else -> {
                                // From the caller's side, a card that stays inactive is still a
                                // successful call; only the result value says so.
                                GetFishkaStatusOutput.NotActive
                            }
                        }
                    } catch (e: Exception) {
                        callback.notifyFailure(
                            ActivateCardFailure.ServerError(message = getResString(R.string.serverError))
                        )
                        // Returning here stops the failure from being followed by notifySuccess,
                        // so each response gives one notification.
                        return
                    }
                    callback.notifySuccess(response)
                }

                // Connection errors become ConnectionFailure. Among HTTP errors, 400 is read as a
                // rejected card number and 401 as NotAuthorized. Any other code becomes a server
                // error with a localized message.
                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure ->
                            callback.notifyFailure(ActivateCardFailure.ConnectionFailure)
                        is HttpRequestFailure.HttpError ->
                            when (failure.response.statusCode) {
                                400 -> callback.notifyFailure(ActivateCardFailure.WrongCardNumber)
                                401 -> callback.notifyFailure(ActivateCardFailure.NotAuthorized)
                                else -> callback.notifyFailure(
                                    ActivateCardFailure.ServerError(message = getResString(R.string.serverError))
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
