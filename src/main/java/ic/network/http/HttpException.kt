/*
 * Exceptions that carry the HTTP request and its response: the checked form builds its message
 * from the request, the status message and the body text, while the nested Runtime form uses only
 * the body decoded with the response charset.
 */
package ic.network.http

import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse

class HttpException: Exception {

	val request: HttpRequest
	val response: HttpResponse


	constructor(
		request: HttpRequest,
		response: HttpResponse
	): super(
		"\nrequest: " + request +
		"\nstatusMessage: " + response.statusMessage +
		"\nresponse: " + response.bodyAsString
	) {
		this.request = request
		this.response = response
	}


	constructor(
		request: HttpRequest,
		response: HttpResponse,
		cause: Throwable
	): super(
		"\nrequest: " + request +
		"\nstatusMessage: " + response.statusMessage +
		"\nresponse: " + response.bodyAsString,
		cause
	) {
		this.request = request
		this.response = response
	}


	/**
	 * Returning null here means no stack trace is captured when the exception is constructed.
	 */
	override fun fillInStackTrace() = null


	class Runtime: RuntimeException {

		val request: HttpRequest
		val response: HttpResponse


		constructor(
			request: HttpRequest,
			response: HttpResponse
		): super(
			response.charset.bytesToString(response.body)
		) {
			this.request = request
			this.response = response
		}


		/**
		 * Wraps a checked HttpException as its cause, reusing its request and response.
		 */
		@Suppress("unused")
		constructor(
			httpException: HttpException
		): super(
			httpException.response.charset.bytesToString(
				httpException.response.body
			),
			httpException
		) {
			this.request = httpException.request
			this.response = httpException.response
		}

	}

}
