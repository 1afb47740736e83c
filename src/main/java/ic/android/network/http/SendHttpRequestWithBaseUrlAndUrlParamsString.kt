/*
 * Convenience overload that builds a Url from a base URL and a params map. It wraps that Url,
 * together with the method, headers and body, in an anonymous HttpRequest and forwards it to the
 * request-based sendHttpRequest with the same timeouts and callbacks. The URL is built
 * synchronously on the caller's thread, before any background work starts.
 */
package ic.android.network.http

import ic.design.task.Task
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.url.Url

fun sendHttpRequest(
    method: String = "GET",
    baseUrl: String,
    urlParams: CountableMap<String, String>,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY,
    connectTimeoutMs: Int = 1000 * 16,
    readTimeoutMs: Int = 1000 * 16,
    toValidateSslCertificate: Boolean = true,
    onFinish: () -> Unit = {},
    onNetworkFailure: () -> Unit,
    onHttpError: (HttpResponse) -> Unit,
    onUnableToParse: (HttpResponse, UnableToParse) -> Unit = { response, _ -> onHttpError(response) },
    onSuccess: (HttpResponse) -> Unit
): Task {
    // A base URL or params that fail to parse throw UnableToParse.Runtime straight to the caller.
    // That error does not go to onUnableToParse, which only handles failures raised by onSuccess.
    val url =
        try {
            Url.parseFromBaseUrlAndParamsOrThrowUnableToParse(
                baseUrl = baseUrl,
                params = urlParams
            )
        } catch (throwable: UnableToParse) {
            throw UnableToParse.Runtime(cause = throwable)
        }
    return sendHttpRequest(
        request = object : HttpRequest() {
            override val method = method
            override val urlString = url.toString()
            override val url = url
            override val path = url.path
            override val headers = headers
            override val body = body
        },
        connectTimeoutMs = connectTimeoutMs,
        readTimeoutMs = readTimeoutMs,
        toValidateSslCertificate = toValidateSslCertificate,
        onFinish = onFinish,
        onHttpError = onHttpError,
        onUnableToParse = onUnableToParse,
        onSuccess = onSuccess,
        onNetworkFailure = onNetworkFailure
    )
}
