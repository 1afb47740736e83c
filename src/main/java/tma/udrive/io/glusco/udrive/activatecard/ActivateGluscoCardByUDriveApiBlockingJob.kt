/*
 * Activates a Glusco card by sending a POST with an empty JSON object to the UDrive loyalty
 * endpoint. The request is passed to UDriveApiAuthorizedRequestJob together with the caller's auth
 * storage, and that job reports back through an inner callback. The inner callback turns transport
 * failures and HTTP errors into ActivateCardFailure values and a parsed response body into
 * ActivateCardOutput. The caller therefore receives activation results rather than raw HTTP
 * responses.
 */
package tma.udrive.io.glusco.udrive.activatecard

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
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.glusco.activatecard.ActivateCardFailure
import tma.udrive.io.glusco.activatecard.ActivateCardInput
import tma.udrive.io.glusco.activatecard.ActivateCardOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object ActivateGluscoCardByUDriveApiBlockingJob : JobWithFailure<ActivateCardInput, ActivateCardOutput, ActivateCardFailure> {

    override fun start(
        input: ActivateCardInput,
        callback: JobCallbackWithFailure<ActivateCardOutput, ActivateCardFailure>
    ) = UDriveApiAuthorizedRequestJob.start(
        input = UDriveApiAuthorizedRequestInput(
            request = object : HttpRequest() {
                override val method get() = "POST"

                // Built once, when the request object is created, from uDriveApiBaseUrl followed
                // by the fixed activation path.
                override val urlString = buildString {
                    append(uDriveApiBaseUrl)
                    append("/loyalty/api/user/glusco-force")
                }

                // Null when the address can't be parsed
                override val url: Url? = try {
                    Url.parseOrThrowUnableToParse(urlString)
                } catch (_: UnableToParse) {
                    null
                }

                // Follows url, so it is null whenever the address failed to parse.
                override val path: String? = url?.path

                // The language and user-agent values are read when the request is built, not when
                // it is sent; Content-Type matches the JSON body below.
                override val headers: CountableMap<String, String> = CountableMap.Default(
                    "Content-Type" to "application/json",
                    "Accept-Language" to getAppLanguageCodeOrLocal(),
                    "User-Agent" to getUserAgent()
                )

                // The body is an empty JSON object, "{}", encoded with the default HTTP charset,
                // so the request carries no fields.
                override val body: ByteSequence = Charset.DEFAULT_HTTP.stringToByteSequence(
                    JsonObject().toString()
                )
            },
            authStorage = input.authStorage
        ),
        callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
            override fun onFailure(failure: HttpRequestFailure) {
                when (failure) {
                    is HttpRequestFailure.ConnectionFailure -> {
                        callback.notifyFailure(
                            ActivateCardFailure.ConnectionFailure
                        )
                    }
                    is HttpRequestFailure.HttpError -> {
                        // A 401 becomes NotAuthorized. Any other status, such as 404 or 500,
                        // becomes a ServerError that carries the localized serverError text.
                        if (failure.response.statusCode == 401) {
                            callback.notifyFailure(
                                ActivateCardFailure.NotAuthorized
                            )
                        } else {
                            callback.notifyFailure(
                                ActivateCardFailure.ServerError(
                                    getResString(R.string.serverError)
                                )
                            )
                        }
                    }
                }
            }

            override fun onSuccess(output: HttpResponse) {
                // A body that is not valid JSON is reported to the callback as a server error.
                val bodyJson = try {
                    JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
                } catch (e: Exception) {
                    callback.notifyFailure(
                        ActivateCardFailure.ServerError(
                            getResString(R.string.serverError)
                        )
                    )
                    return
                }

                // Because cardNumber is read with getAsStringOrNull, a valid body without that
                // field still succeeds, with a null card number.
                callback.notifySuccess(
                    ActivateCardOutput(
                        cardNumber = bodyJson.getAsStringOrNull("cardNumber")
                    )
                )

            }

            // Nothing needs to happen on finish; the outer callback is notified only from
            // onSuccess and onFailure.
            override fun onFinish() {}
        }
    )

}
