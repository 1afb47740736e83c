/*
 * Two overloads build an HttpRequest carrying a JSON body and pass it on to the sendHttpRequest
 * overload that takes a request, timeouts and the SSL flag. One overload takes a full URL string.
 * The other builds the URL from a base URL and query parameters. A checked UnableToParse from URL
 * parsing is rethrown as the unchecked UnableToParse.Runtime, so only IoException and
 * HttpException are declared. A null bodyJson gives an empty body; otherwise the object's string
 * form is encoded with Charset.DEFAULT_HTTP.
 */
package ic.network.http

import ic.base.strings.ext.toByteSequence
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.IoException
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.text.charset.Charset
import ic.util.url.Url

/** Throws: [UnableToParse.Runtime] */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String = "GET",
    urlString: String,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    bodyJson: JsonObject?,
    connectTimeoutMs: Int = 16000,
    readTimeoutMs: Int = 16000,
    toValidateSslCertificate: Boolean = true
) : HttpResponse {

    val url = try {
        Url.parseOrThrowUnableToParse(urlString)
    } catch (e: UnableToParse) {
        // Wrapping in the runtime variant keeps the parse failure out of the @Throws list, as the
        // doc comment says.
        throw UnableToParse.Runtime(e)
    }

    // urlString is taken from the parsed Url rather than the raw argument, so urlString, url and
    // path all come from one parse.
    return sendHttpRequest(
        HttpRequest(
            method = method,
            urlString = url.toString(),
            url = url,
            path = url.path,
            headers = headers,
            body = bodyJson?.toString()?.toByteSequence(Charset.DEFAULT_HTTP) ?: ByteSequence.EMPTY
        ),
        connectTimeoutMs = connectTimeoutMs,
        readTimeoutMs = readTimeoutMs,
        toValidateSslCertificate = toValidateSslCertificate
    )
}

/** Throws: [UnableToParse.Runtime] */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String = "GET",
    baseUrl: String,
    urlParams: CountableMap<String, String>,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    bodyJson: JsonObject?,
    connectTimeoutMs: Int = 16000,
    readTimeoutMs: Int = 16000,
    toValidateSslCertificate: Boolean = true
) : HttpResponse {

    val url = try {
        // The query parameters go into the URL here, so the request body carries only the JSON.
        Url.parseFromBaseUrlAndParamsOrThrowUnableToParse(
            baseUrl = baseUrl,
            params = urlParams
        )
    } catch (e: UnableToParse) {
        throw UnableToParse.Runtime(e)
    }

    return sendHttpRequest(
        HttpRequest(
            method = method,
            urlString = url.toString(),
            url = url,
            path = url.path,
            headers = headers,
            body = bodyJson?.toString()?.toByteSequence(Charset.DEFAULT_HTTP) ?: ByteSequence.EMPTY
        ),
        connectTimeoutMs = connectTimeoutMs,
        readTimeoutMs = readTimeoutMs,
        toValidateSslCertificate = toValidateSslCertificate
    )
}
