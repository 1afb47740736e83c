/*
 * Makes one HttpURLConnection per call, sets timeouts, method and headers, writes any body, and
 * reads the reply into a ConstantHttpResponse. The finally block disconnects even when reading
 * fails. The status is checked only after the response is built, so HttpException is given the
 * complete response.
 */
package ic.network.http.impl

import ic.interfaces.iterable.ext.forEach
import ic.network.http.HttpException
import ic.network.http.request.HttpRequest
import ic.network.http.response.ConstantHttpResponse
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.IoException
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends the request through HttpURLConnection. A body is written whenever the request has one
 * (HttpURLConnection sends a GET with a body as POST). Connection problems become IoException,
 * statuses outside 2xx an HttpException with the response.
 */
@Throws(IoException::class, HttpException::class)
internal fun sendHttpRequest(
	request: HttpRequest,
	connectTimeoutMs: Int,
	readTimeoutMs: Int,
	@Suppress("UNUSED_PARAMETER") toValidateSslCertificate: Boolean
): HttpResponse {
	val response = try {
		val connection = URL(request.urlString).openConnection() as HttpURLConnection
		try {
			connection.connectTimeout = connectTimeoutMs
			connection.readTimeout = readTimeoutMs
			connection.requestMethod = request.method
			request.headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
			val body = request.body.toByteArray()
			// Only a non-empty body turns on output; an empty one sends nothing after the headers.
			if (body.isNotEmpty()) {
				connection.doOutput = true
				connection.outputStream.use { it.write(body) }
			}
			val statusCode = connection.responseCode
			// A missing Content-Type becomes empty. For "text/html; charset=UTF-8" the MIME name
			// is text/html and the charset UTF-8, and no charset means Charset.DEFAULT_HTTP.
			val contentType = connection.contentType ?: ""
			// Null header keys, which HttpURLConnection uses for the status line, are dropped, and
			// repeated values are joined with commas. Status 400 and above reads errorStream,
			// because inputStream would throw.
			ConstantHttpResponse(
				statusCode = statusCode,
				bodyMimeType = MimeType.byNameOrNull(contentType.substringBefore(';').trim()),
				bodyCharset = Regex("charset=\"?([^\";]+)").find(contentType)?.let { Charset(it.groupValues[1].trim()) } ?: Charset.DEFAULT_HTTP,
				headers = CountableMap.Default(connection.headerFields.filterKeys { it != null }.mapValues { it.value.joinToString(", ") }),
				body = ByteSequence((if (statusCode >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes() } ?: ByteArray(0)),
				statusMessage = connection.responseMessage
			)
		} finally {
			connection.disconnect()
		}
	} catch (ioException: IOException) {
		throw IoException(ioException)
	}
	if (response.statusCode !in 200..299) throw HttpException(request, response)
	return response
}
