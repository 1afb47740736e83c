/*
 * Ways an HTTP request can fail: a connection problem kept as two messages, or an HTTP error that
 * keeps its response.
 */
package ic.network.http.job

import ic.network.http.response.HttpResponse

sealed class HttpRequestFailure {

	class ConnectionFailure(val message: String?, val causeMessage: String?) : HttpRequestFailure()

	class HttpError(val response: HttpResponse) : HttpRequestFailure()

}
