/*
 * Wraps a raw URL string and the other request parts in an anonymous HttpRequest, then hands it,
 * with the timeouts, SSL flag and callbacks, to the sendHttpRequest overload that takes a request
 * object, returning that call's Cancelable. The URL is parsed once, up front.
 */
package ic.android.network.http

import ic.interfaces.cancelable.Cancelable
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.url.Url

/**
 * Unless overridden, onUnableToParse falls back to onHttpError with the same response and drops
 * the parse error.
 */
fun sendHttpRequest(
    method: String = "GET",
    urlString: String,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY,
    connectTimeoutMs: Int = 16000,
    readTimeoutMs: Int = 16000,
    toValidateSslCertificate: Boolean = true,
    onFinish: () -> Unit = {},
    onNetworkFailure: () -> Unit,
    onHttpError: (HttpResponse) -> Unit,
    onUnableToParse: (HttpResponse, UnableToParse) -> Unit = { response, _ -> onHttpError(response) },
    onSuccess: (HttpResponse) -> Unit
) : Cancelable {

    // Parsed once; stays null if the string is not a valid URL
    val url = try {
        Url.parseOrThrowUnableToParse(urlString)
    } catch (unableToParse: UnableToParse) {
        // A parse failure is swallowed, so the request is still built with the raw urlString and a
        // null url and path.
        null
    }

    val path = url?.path

    return sendHttpRequest(
        request = object : HttpRequest() {

            override val method: String get() = method

            override val urlString: String get() = urlString

            override val url: Url? get() = url

            override val path: String? get() = path

            override val headers: CountableMap<String, String> get() = headers

            override val body: ByteSequence get() = body
        },
        connectTimeoutMs,
        readTimeoutMs,
        toValidateSslCertificate,
        onFinish,
        onNetworkFailure,
        onHttpError,
        onUnableToParse,
        onSuccess
    )
}
