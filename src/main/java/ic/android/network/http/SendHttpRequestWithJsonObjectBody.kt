/*
 * Builds HTTP requests whose body is a JSON object and hands each one, with its timeouts and
 * callbacks, to the sendHttpRequest overload that takes an HttpRequest. Both overloads add a JSON
 * Content-Type header. They encode the JSON text with the default HTTP charset, or send an empty
 * body when no JSON is given. The first overload joins a base URL with query parameters and fails
 * at once on a bad URL. The second takes a ready URL string and still goes on with one it can't
 * parse.
 */
package ic.android.network.http

import ic.interfaces.cancelable.Cancelable
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.struct.map.countable.ext.plus
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url

fun sendHttpRequest (

	method: String = "GET",
	baseUrl: String,
	urlParams: CountableMap<String, String> = CountableMap.Empty(),
	headers: CountableMap<String, String> = CountableMap.Empty(),
	bodyJson: JsonObject?,

	connectTimeoutMs: Int = 16000,
	readTimeoutMs: Int = 16000,
	toValidateSslCertificate: Boolean = true,

	onFinish: () -> Unit = {},
	onNetworkFailure: () -> Unit,
	onHttpError: (HttpResponse) -> Unit,
	onUnableToParse: (HttpResponse, UnableToParse) -> Unit = { response, _ ->
		onHttpError(response)
	},
	onSuccess: (HttpResponse) -> Unit

): Cancelable {

	// The JSON Content-Type is added even when bodyJson is null and the body is empty.
	val headers = headers + ("Content-Type" to MimeType.JSON.name)
	val body = bodyJson?.toString()?.let(Charset.DEFAULT_HTTP::stringToByteSequence) ?: ByteSequence.EMPTY
	val url = try {
		Url.parseFromBaseUrlAndParamsOrThrowUnableToParse(baseUrl = baseUrl, params = urlParams)
	} catch (u: UnableToParse) {
		// A malformed baseUrl or params throws from this call as an unchecked exception, so no
		// request is built and no callback runs.
		throw UnableToParse.Runtime(u)
	}

	return sendHttpRequest(

		request = object : HttpRequest() {

			override val method get() = method
			// urlString and path are computed once, when the object is created; the other members
			// are getters over the values fixed above.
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

}


/**
 * Here a urlString that can't be parsed does not throw: the request is still built, with a null
 * url, and onConnectionFailure is forwarded as onNetworkFailure.
 */
fun sendHttpRequest (

	method: String = "GET",
	urlString: String,
	headers: CountableMap<String, String> = CountableMap.Empty(),
	bodyJson: JsonObject?,

	connectTimeoutMs: Int = 16000,
	readTimeoutMs: Int = 16000,
	toValidateSslCertificate: Boolean = true,

	onFinish: () -> Unit = {},
	onConnectionFailure: () -> Unit,
	onHttpError: (HttpResponse) -> Unit,
	onUnableToParse: (HttpResponse, UnableToParse) -> Unit = { response, _ ->
		onHttpError(response)
	},
	onSuccess: (HttpResponse) -> Unit

): Cancelable = sendHttpRequest(

	request = object : HttpRequest() {

		override val method get() = method
		override val urlString get() = urlString
		// Stays null when urlString can't be parsed
		override val url = try {
			Url.parseOrThrowUnableToParse(urlString)
		} catch (u: UnableToParse) {
			null
		}
		// A getter, so it follows url and is null whenever parsing failed.
		override val path: String? get() = url?.path
		override val headers = headers + ("Content-Type" to MimeType.JSON.name)
		override val body = bodyJson?.toString()?.let(Charset.DEFAULT_HTTP::stringToByteSequence) ?: ByteSequence.EMPTY

	},

	connectTimeoutMs = connectTimeoutMs,
	readTimeoutMs = readTimeoutMs,
	toValidateSslCertificate = toValidateSslCertificate,
	onFinish = onFinish,
	onNetworkFailure = onConnectionFailure,
	onHttpError = onHttpError,
	onUnableToParse = onUnableToParse,
	onSuccess = onSuccess

)
