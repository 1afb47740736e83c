/*
 * Sends an authorized POST that registers a card's first eight digits and a chosen cashback
 * purpose, then reports Unit on success or an ActivateCardFailure. start builds the HTTP request
 * inline and passes it, with the caller's auth storage, to UDriveApiAuthorizedRequestJob. That
 * job's HttpResponse/HttpRequestFailure callback is translated here into the caller's callback.
 * The Task returned by that job is passed straight back to the caller.
 */
package tma.udrive.io.monobank.udriveapi.activatecard

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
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
import ic.base.strings.ext.parseInt64OrThrowUnableToParse
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.monobank.activatecard.ActivateCardFailure
import tma.udrive.io.monobank.activatecard.ActivateCardInput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.ui.util.getUserAgent

object BlockingJob : JobWithFailure<ActivateCardInput, Unit, ActivateCardFailure> {

    override fun start(
        input: ActivateCardInput,
        callback: JobCallbackWithFailure<Unit, ActivateCardFailure>
    ): Task? {
        // Parses the card digits as a 64-bit number, for example "53751234" gives 53751234. If the
        // text does not parse, cardBin stays null and null goes into the JSON body instead of
        // failing the job.
        val cardBin: Long? = try { input.first8Digits.parseInt64OrThrowUnableToParse() } catch (_: UnableToParse) { null }
        return UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                request = object : HttpRequest() {

                    override val method = "POST"

                    override val urlString = (uDriveApiBaseUrl + "/loyalty/api/user/mono")

                    // If the base URL plus this path cannot be parsed, url becomes null, and path
                    // below is null as well.
                    override val url = try { Url.parseOrThrowUnableToParse(urlString) } catch (_: UnableToParse) { null }

                    override val path = url?.path

                    // The body is declared as JSON, and the server receives the app's language and
                    // this app's user agent with each call.
                    override val headers = CountableMap.Default(
                        "Content-Type" to MimeType.JSON.name,
                        "Accept-Language" to getAppLanguageCodeOrLocal(),
                        "User-Agent" to getUserAgent()
                    )

                    // The JSON text is turned into bytes with the default HTTP charset before it
                    // is sent.
                    override val body = Charset.DEFAULT_HTTP.stringToByteSequence(
                        JsonObject(
                            "cashBackPurpose" to when (input.cashbackCategory) {
                                // The when gives a value, so it must cover every
                                // MonobankCashbackCategory: CarAndFuel goes to the server as
                                // "Fuel". A new category will not compile until it is mapped here.
                                MonobankCashbackCategory.CarAndFuel -> "Fuel"
                                MonobankCashbackCategory.Products -> "Products"
                            },
                            "cardBin" to cardBin
                        ).toString()
                    )
                },
                authStorage = input.authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                // Nothing is done on finish, so the caller learns the outcome only through
                // onFailure or onSuccess.
                override fun onFinish() {

                }

                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(ActivateCardFailure.ConnectionFailure)
                        }
                        is HttpRequestFailure.HttpError -> {
                            // Status 401 maps to NotAuthorized and 400 maps to WrongCardNumber.
                            // Any other error status, such as 404 or 500, becomes ServerError with
                            // the localized serverError text.
                            if (failure.response.statusCode == 401) {
                                callback.notifyFailure(ActivateCardFailure.NotAuthorized)
                            } else if (failure.response.statusCode == 400) {
                                callback.notifyFailure(ActivateCardFailure.WrongCardNumber)
                            } else {
                                callback.notifyFailure(ActivateCardFailure.ServerError(getResString(R.string.serverError)))
                            }
                        }
                    }
                }

                override fun onSuccess(output: HttpResponse) {
                    // The response body is ignored, so any successful response is reported as
                    // plain Unit.
                    callback.notifySuccess(Unit)
                }

            }
        )
    }

}
