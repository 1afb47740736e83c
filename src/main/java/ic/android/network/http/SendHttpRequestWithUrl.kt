/*
 * Wraps an already parsed Url, headers and a raw byte body in an anonymous HttpRequest and passes
 * it, with the timeouts and callbacks, to the sendHttpRequest overload that takes a request.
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
 * Headers go out exactly as given, with no Content-Type added; by default onUnableToParse reports
 * the response through onHttpError.
 */
fun sendHttpRequest (

	method: String = "GET",
	url: Url,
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

): Cancelable = sendHttpRequest(

	request = object : HttpRequest() {

		override val method get() = method
		// The string form and the path are read from url once, when the request object is created.
		override val urlString = url.toString()
		override val url get() = url
		override val path = url.path
		override val headers get() = headers
		override val body get() = body

	},

	connectTimeoutMs = connectTimeoutMs,
	readTimeoutMs = readTimeoutMs,
	toValidateSslCertificate = toValidateSslCertificate,
	onFinish = onFinish,
	onNetworkFailure = onNetworkFailure,
	onHttpError = onHttpError,
	onUnableToParse = onUnableToParse,
	onSuccess = onSuccess

)
