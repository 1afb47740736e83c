/*
 * Subscribes the device for push notifications by sending its notification token to the server in
 * an authenticated PUT request with a JSON body. All request parts are built once up front and
 * captured by an anonymous HttpRequest, whose getters return those same values on every read. That
 * request and the caller's auth storage go to UDriveApiAuthorizedRequestJob.start, whose Task is
 * returned unchanged. Its outcome comes back through an inner callback that turns it into this
 * job's output or failure for the caller's callback.
 */
package tma.udrive.io.notifications.udriveapi.newtoken

import ic.android.storage.res.strings.getResString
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
import ic.util.log.globalLogger
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.notifications.newtoken.NewNotificationTokenFailure
import tma.udrive.io.notifications.newtoken.NewNotificationTokenInput
import tma.udrive.io.notifications.newtoken.NewNotificationTokenOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

internal object BlockingJob : JobWithFailure<NewNotificationTokenInput, NewNotificationTokenOutput, NewNotificationTokenFailure> {

    override fun start(
        input: NewNotificationTokenInput,
        callback: JobCallbackWithFailure<NewNotificationTokenOutput, NewNotificationTokenFailure>
    ): Task? {
        val authStorage = input.authStorage
        // The subscribe path is appended to the shared base URL, and the resulting string is kept
        // both raw and parsed for the request.
        val requestUrlString = "${uDriveApiBaseUrl}/push/api/notifications/subscribe"
        // Accept-Language comes from the caller's input, so the caller picks the language the
        // server should answer in.
        val requestHeaders = CountableMap.Default(
            "Content-Type" to MimeType.JSON.name,
            "User-Agent" to getUserAgent(),
            "Accept-Language" to input.language,
        )
        val json = JsonObject(
            "notificationToken" to input.notificationToken
        )
        // An unparsable URL leaves url and path null
        val parsedUrl: Url? = try {
            Url.parseOrThrowUnableToParse(requestUrlString)
        } catch (e: UnableToParse) {
            null
        }
        val requestPath = parsedUrl?.path
        // The JSON is serialized and encoded once, so every read of the request body returns this
        // same byte sequence.
        val requestBody = Charset.DEFAULT_HTTP.stringToByteSequence(json.toString())
        return UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                request = object : HttpRequest() {

                    // Each getter returns a value captured from start, so repeated reads during
                    // sending never rebuild the URL, headers or body.
                    override val method: String get() = "PUT"
                    override val urlString: String get() = requestUrlString
                    override val url: Url? get() = parsedUrl
                    override val path: String? get() = requestPath
                    override val headers: CountableMap<String, String> get() = requestHeaders
                    override val body: ByteSequence get() = requestBody

                },
                authStorage = authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                // The status code is only logged, not checked; every response delivered here is
                // reported as an empty success output.
                override fun onSuccess(output: HttpResponse) {
                    globalLogger.logI("NewNotificationTokenJob") {
                        "onSuccess: new notification token was sent. " +
                            "Status code: ${output.statusCode}"
                    }
                    callback.notifySuccess(NewNotificationTokenOutput())
                }

                override fun onFailure(failure: HttpRequestFailure) {
                    // The two HttpRequestFailure kinds map one-to-one onto connection and server
                    // failures; HttpError details are dropped in favour of the localized
                    // serverError string.
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(NewNotificationTokenFailure.ConnectionFailure)
                        }
                        is HttpRequestFailure.HttpError -> {
                            callback.notifyFailure(
                                NewNotificationTokenFailure.ServerError(
                                    getResString(R.string.serverError)
                                )
                            )
                        }
                    }
                }

                // Finish is not forwarded, so the caller's callback learns the outcome only
                // through notifySuccess or notifyFailure.
                override fun onFinish() {}

            }
        )
    }

}
