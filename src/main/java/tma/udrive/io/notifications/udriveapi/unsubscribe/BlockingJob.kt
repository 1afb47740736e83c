/*
 * Unsubscribes the device from push notifications by sending its notification token and user id to
 * the server in an authenticated DELETE request with a JSON body. Unlike the subscribe call, the
 * Accept-Language header uses the app's current language and not a value from the input. The
 * request parts are computed once, captured by an anonymous HttpRequest and passed to
 * UDriveApiAuthorizedRequestJob.start together with the caller's auth storage, and the Task it
 * returns is returned unchanged. An inner callback then reports either an empty success output or
 * a connection or server failure to the caller.
 */
package tma.udrive.io.notifications.udriveapi.unsubscribe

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
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.log.globalLogger
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenFailure
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenInput
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

internal object BlockingJob : JobWithFailure<UnsubscribeNotificationTokenInput, UnsubscribeNotificationTokenOutput, UnsubscribeNotificationTokenFailure> {

    override fun start(
        input: UnsubscribeNotificationTokenInput,
        callback: JobCallbackWithFailure<UnsubscribeNotificationTokenOutput, UnsubscribeNotificationTokenFailure>
    ): Task? {
        val authStorage = input.authStorage
        // The unsubscribe path is appended to the same base URL and is parsed below into url and
        // path.
        val requestUrlString = "${uDriveApiBaseUrl}/push/api/notifications/unsubscribe"
        // The language is read once from the app-wide setting when start runs, so a language
        // change afterwards does not alter this request.
        val requestHeaders = CountableMap.Default(
            "Content-Type" to MimeType.JSON.name,
            "Accept-Language" to appLanguageCodeOrLocal,
            "User-Agent" to getUserAgent(),
        )
        // The user id is read from auth storage; if none is stored, it is sent as an empty string
        // so the userId key is still present in the body.
        val json = JsonObject(
            "notificationToken" to input.notificationToken,
            "userId" to (input.authStorage.getUserId() ?: ""),
        )
        // An unparsable URL leaves url and path null
        val parsedUrl: Url? = try {
            Url.parseOrThrowUnableToParse(requestUrlString)
        } catch (e: UnableToParse) {
            null
        }
        val requestPath = parsedUrl?.path
        // The body is encoded once with the default HTTP charset and shared by every read of the
        // request body.
        val requestBody = Charset.DEFAULT_HTTP.stringToByteSequence(json.toString())
        return UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                request = object : HttpRequest() {

                    // DELETE is sent with a JSON body here because the token and user id travel in
                    // that body and not in the URL.
                    override val method: String get() = "DELETE"
                    override val urlString: String get() = requestUrlString
                    override val url: Url? get() = parsedUrl
                    override val path: String? get() = requestPath
                    override val headers: CountableMap<String, String> get() = requestHeaders
                    override val body: ByteSequence get() = requestBody

                },
                authStorage = authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                // Any response delivered here is treated as success; its status code is logged but
                // not checked.
                override fun onSuccess(output: HttpResponse) {
                    globalLogger.logI("UnsubscribeNotificationTokenJob") {
                        "onSuccess: unsubscribe request was sent. " +
                            "Status code: ${output.statusCode}"
                    }
                    callback.notifySuccess(UnsubscribeNotificationTokenOutput())
                }

                override fun onFailure(failure: HttpRequestFailure) {
                    // Connection problems map to ConnectionFailure, and every HTTP error maps to a
                    // ServerError carrying the localized serverError text.
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(UnsubscribeNotificationTokenFailure.ConnectionFailure)
                        }
                        is HttpRequestFailure.HttpError -> {
                            callback.notifyFailure(
                                UnsubscribeNotificationTokenFailure.ServerError(
                                    getResString(R.string.serverError)
                                )
                            )
                        }
                    }
                }

                // Finish is not forwarded to the caller's callback, which hears only success or
                // failure.
                override fun onFinish() {}

            }
        )
    }

}
