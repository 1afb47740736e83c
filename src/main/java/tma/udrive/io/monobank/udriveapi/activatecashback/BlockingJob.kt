/*
 * Turns on Monobank cashback with an authorized POST that carries an empty JSON body, and reports
 * Unit or an ActivateCashbackFailure. The request is built inline and sent with the caller's auth
 * storage through UDriveApiAuthorizedRequestJob. That job's callback is then mapped onto the
 * caller's callback. The Task it returns is handed back unchanged.
 */
package tma.udrive.io.monobank.udriveapi.activatecashback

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
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.monobank.activatecashback.ActivateCashbackFailure
import tma.udrive.io.monobank.activatecashback.ActivateCashbackInput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object BlockingJob : JobWithFailure<ActivateCashbackInput, Unit, ActivateCashbackFailure> {

    override fun start(
        input: ActivateCashbackInput,
        callback: JobCallbackWithFailure<Unit, ActivateCashbackFailure>
    ): Task? {
        return UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                request = object : HttpRequest() {

                    override val method = "POST"

                    // This path sits under the card endpoint used by the activatecard job, with a
                    // /cashback suffix.
                    override val urlString = (uDriveApiBaseUrl + "/loyalty/api/user/mono/cashback")

                    override val headers = CountableMap.Default(
                        "Content-Type" to MimeType.JSON.name,
                        "Accept-Language" to getAppLanguageCodeOrLocal(),
                        "User-Agent" to getUserAgent()
                    )

                    // If the URL does not parse, url is null and path below is null too.
                    override val url = try { Url.parseOrThrowUnableToParse(urlString) } catch (_: UnableToParse) { null }

                    override val path = url?.path

                    // The server gets an empty JSON object, so no input field besides authStorage
                    // affects this request.
                    override val body = Charset.DEFAULT_HTTP.stringToByteSequence(JsonObject().toString())
                },
                authStorage = input.authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                // Finish is left empty, so the caller hears only success or failure.
                override fun onFinish() {

                }

                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(ActivateCashbackFailure.ConnectionFailure)
                        }
                        is HttpRequestFailure.HttpError -> {
                            // Only 401 gets its own case, NotAuthorized. Every other error status,
                            // including 400, becomes ServerError with the localized serverError
                            // text, unlike the card job, which maps 400 to WrongCardNumber.
                            if (failure.response.statusCode == 401) {
                                callback.notifyFailure(ActivateCashbackFailure.NotAuthorized)
                            } else {
                                callback.notifyFailure(ActivateCashbackFailure.ServerError(getResString(R.string.serverError)))
                            }
                        }
                    }
                }

                override fun onSuccess(output: HttpResponse) {
                    // The response content is not read, so any successful response counts as
                    // activation and yields Unit.
                    callback.notifySuccess(Unit)
                }

            }
        )
    }

}
