/*
 * Asks the UDrive API to text a login code to a phone number by POSTing a JSON body to the
 * identity SMS login endpoint. start builds the headers, body and an HttpRequest, then hands them
 * to SendHttpRequestBlockingJob and returns that job's Task. The HTTP outcome is translated for
 * the caller's callback: any successful response reports Unit, and connection failures and HTTP
 * errors become the matching RequestSmsCodeFailure cases.
 */
package tma.udrive.io.auth.udriveapi.requestsmscode

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.appLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.job.SendHttpRequestBlockingJob
import ic.network.http.job.SendHttpRequestInput
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.throwables.WrongType
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.requestsmscode.RequestSmsCodeFailure
import tma.udrive.io.auth.requestsmscode.RequestSmsCodeInput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object RequestSmsCodeFromUDriveApiBlockingJob : JobWithFailure<
    RequestSmsCodeInput,
    Unit,
    RequestSmsCodeFailure> {

    override fun start(
        input: RequestSmsCodeInput,
        callback: JobCallbackWithFailure<Unit, RequestSmsCodeFailure>,
    ): Task? {
        val requestUrlString = "${uDriveApiBaseUrl}/identity/api/login/sms"
        // The headers mark the body as JSON, pass the app language so the server can localize its
        // replies, and identify the client through getUserAgent.
        val requestHeaders = CountableMap.Default(
            "Content-Type" to MimeType.JSON.name,
            "Accept-Language" to appLanguageCodeOrLocal,
            "User-Agent" to getUserAgent(),
        )
        // The body carries only the phone number, under the key "phone".
        val requestBodyJson = JsonObject(
            "phone" to input.phoneNumber,
        )
        // Stays null when the URL string can't be parsed
        val requestUrl = try {
            Url.parseOrThrowUnableToParse(requestUrlString)
        } catch (unableToParse: UnableToParse) {
            null
        }
        val requestPath = requestUrl?.path
        // The JSON is serialized and encoded once here, so every read of body returns the same
        // bytes.
        val requestBody = Charset.DEFAULT_HTTP
            .stringToByteSequence(requestBodyJson.toString())
        // Each getter returns a value computed above, so repeated reads by the sender don't
        // rebuild the URL, path or body.
        val request = object : HttpRequest() {
            override val method get() = "POST"
            override val urlString get() = requestUrlString
            override val url get() = requestUrl
            override val path get() = requestPath
            override val headers get() = requestHeaders
            override val body get() = requestBody
        }
        return SendHttpRequestBlockingJob.start(
            input = SendHttpRequestInput(
                request = request,
                toIgnoreTrustCertificate = false,
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
                override fun onSuccess(output: HttpResponse) {
                    // The response body is never inspected; reaching onSuccess is enough to report
                    // the code as requested.
                    callback.notifySuccess(Unit)
                }
                override fun onFailure(failure: HttpRequestFailure) {
                    // Any failure subtype other than these two throws WrongType.Runtime from
                    // inside this callback instead of being reported to the caller.
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(RequestSmsCodeFailure.ConnectionFailure)
                        }
                        is HttpRequestFailure.HttpError -> {
                            // The server's own error text isn't passed on; the caller receives the
                            // app's generic serverError string.
                            callback.notifyFailure(RequestSmsCodeFailure.ServerError(getResString(R.string.serverError)))
                        }
                        else -> throw WrongType.Runtime(failure)
                    }
                }
                override fun onFinish() {}
            },
        )
    }

}
