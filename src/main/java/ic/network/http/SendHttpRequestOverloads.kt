/*
 * Turns loose request arguments into an HttpRequest and sends it. There are two entry points with
 * defaults for every optional argument: one takes a parsed Url and one takes a URL string. Every
 * other overload here fills the omitted arguments with the same values and delegates to one of
 * those two. Those values are GET, no headers, an empty body, 16384 ms connect and read timeouts,
 * and certificate validation on. Only the string path parses input and chooses log levels,
 * defaulting them to Debug, Debug and Warning; the Url path forwards no log levels at all.
 */
package ic.network.http

import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.IoException
import ic.throwables.UnableToParse
import ic.util.log.LogLevel
import ic.util.url.Url

/**
 * Builds the request so that urlString and path are both derived from the one Url, which keeps the
 * three address fields describing the same address. It then sends the request with the given
 * timeouts. The default of 16384 ms allows about 16.4 seconds to connect and again to read.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String = "GET",
    url: Url,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY,

    connectTimeoutMs: Int = 16384,
    readTimeoutMs: Int = 16384,
    toValidateSslCertificate: Boolean = true

) = HttpRequest(
    method = method,
    urlString = url.toString(),
    url = url,
    path = url.path,
    headers = headers,
    body = body
).sendHttpRequest(
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = toValidateSslCertificate
)

/**
 * Same as the Url form, but it takes text and exposes three log levels. successLogLevel and
 * connectionFailureLogLevel default to Debug, and httpErrorLogLevel defaults to Warning.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String = "GET",
    urlString: String,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY,

    connectTimeoutMs: Int = 16384,
    readTimeoutMs: Int = 16384,
    toValidateSslCertificate: Boolean = true,

    successLogLevel: LogLevel = LogLevel.Debug,
    connectionFailureLogLevel: LogLevel = LogLevel.Debug,
    httpErrorLogLevel: LogLevel = LogLevel.Warning

): HttpResponse {
    // Parsing comes before any request is built, so a malformed string fails before a connection
    // is attempted.
    val url = try {
        // Bad input is reported by throwing UnableToParse, not by returning a value, which is why
        // the call sits in a try.
        Url.parseOrThrowUnableToParse(urlString)
    } catch (unableToParse: UnableToParse) {
        // The UnableToParse is rethrown wrapped in UnableToParse.Runtime. Callers therefore see
        // the wrapper, which is not among the types listed in @Throws.
        throw UnableToParse.Runtime(unableToParse)
    }
    // urlString is rebuilt from the parsed Url instead of copied from the argument, so the request
    // carries the Url's own rendering of the address.
    return HttpRequest(
        method = method,
        urlString = url.toString(),
        url = url,
        path = url.path,
        headers = headers,
        body = body
    ).sendHttpRequest(
        connectTimeoutMs = connectTimeoutMs,
        readTimeoutMs = readTimeoutMs,
        toValidateSslCertificate = toValidateSslCertificate,
        successLogLevel = successLogLevel,
        connectionFailureLogLevel = connectionFailureLogLevel,
        httpErrorLogLevel = httpErrorLogLevel
    )
}

/**
 * Plain GET of a parsed Url. All seven parameters are named here, and only the full Url overload
 * above accepts that set, so the call cannot resolve back to this function.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(url: Url) = sendHttpRequest(
    method = "GET",
    url = url,
    headers = CountableMap.Empty(),
    body = ByteSequence.EMPTY,
    connectTimeoutMs = 16384,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true
)

/**
 * GET of a URL string with every default written out. A malformed string surfaces as
 * UnableToParse.Runtime from the full string overload.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(urlString: String) = sendHttpRequest(
    method = "GET",
    urlString = urlString,
    headers = CountableMap.Empty(),
    body = ByteSequence.EMPTY,
    connectTimeoutMs = 16384,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true,
    successLogLevel = LogLevel.Debug,
    connectionFailureLogLevel = LogLevel.Debug,
    httpErrorLogLevel = LogLevel.Warning
)

/**
 * @throws IoException
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    url: Url
) = sendHttpRequest(
    method = method,
    url = url,
    headers = CountableMap.Empty(),
    body = ByteSequence.EMPTY,
    connectTimeoutMs = 16384,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true
)

/**
 * Adds headers to a Url request; the body stays empty and both timeouts stay at 16384 ms.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    url: Url,
    headers: CountableMap<String, String>
) = sendHttpRequest(
    method = method,
    url = url,
    headers = headers,
    body = ByteSequence.EMPTY,
    connectTimeoutMs = 16384,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true
)

/**
 * Url request with headers and a body, for methods that carry a payload. It is sent with the
 * default timeouts and with certificate validation on.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    url: Url,
    headers: CountableMap<String, String>,
    body: ByteSequence
) = sendHttpRequest(
    method = method,
    url = url,
    headers = headers,
    body = body,
    connectTimeoutMs = 16384,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true
)

/**
 * @throws IoException
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    url: Url,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int
) = sendHttpRequest(
    method = method,
    url = url,
    headers = headers,
    body = body,
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true
)

/**
 * @throws IoException
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    url: Url,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int,
    readTimeoutMs: Int
) = sendHttpRequest(
    method = method,
    url = url,
    headers = headers,
    body = body,
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = true
)

/**
 * String counterpart of the method-and-Url overload. Parsing and the Debug, Debug, Warning log
 * levels come from the full string overload.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    urlString: String
) = sendHttpRequest(
    method = method,
    urlString = urlString,
    headers = CountableMap.Empty(),
    body = ByteSequence.EMPTY,
    connectTimeoutMs = 16384,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true,
    successLogLevel = LogLevel.Debug,
    connectionFailureLogLevel = LogLevel.Debug,
    httpErrorLogLevel = LogLevel.Warning
)

/**
 * Each string overload from here on takes one more trailing argument than the one before and fills
 * the rest with the same defaults.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    urlString: String,
    headers: CountableMap<String, String>
) = sendHttpRequest(
    method = method,
    urlString = urlString,
    headers = headers,
    body = ByteSequence.EMPTY,
    connectTimeoutMs = 16384,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true,
    successLogLevel = LogLevel.Debug,
    connectionFailureLogLevel = LogLevel.Debug,
    httpErrorLogLevel = LogLevel.Warning
)

/**
 * The string version of the headers-and-body form; this is the first string overload that lets a
 * request carry a payload.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    urlString: String,
    headers: CountableMap<String, String>,
    body: ByteSequence
) = sendHttpRequest(
    method = method,
    urlString = urlString,
    headers = headers,
    body = body,
    connectTimeoutMs = 16384,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true,
    successLogLevel = LogLevel.Debug,
    connectionFailureLogLevel = LogLevel.Debug,
    httpErrorLogLevel = LogLevel.Warning
)

/**
 * Only the connect timeout is chosen; reading may still wait up to 16384 ms.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    urlString: String,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int
) = sendHttpRequest(
    method = method,
    urlString = urlString,
    headers = headers,
    body = body,
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = 16384,
    toValidateSslCertificate = true,
    successLogLevel = LogLevel.Debug,
    connectionFailureLogLevel = LogLevel.Debug,
    httpErrorLogLevel = LogLevel.Warning
)

/**
 * Both timeouts are chosen, certificate validation stays on, and logging keeps its defaults.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    urlString: String,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int,
    readTimeoutMs: Int
) = sendHttpRequest(
    method = method,
    urlString = urlString,
    headers = headers,
    body = body,
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = true,
    successLogLevel = LogLevel.Debug,
    connectionFailureLogLevel = LogLevel.Debug,
    httpErrorLogLevel = LogLevel.Warning
)

/**
 * Lets the caller turn certificate validation off by passing false; the three log levels keep
 * their defaults.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    urlString: String,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int,
    readTimeoutMs: Int,
    toValidateSslCertificate: Boolean
) = sendHttpRequest(
    method = method,
    urlString = urlString,
    headers = headers,
    body = body,
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = toValidateSslCertificate,
    successLogLevel = LogLevel.Debug,
    connectionFailureLogLevel = LogLevel.Debug,
    httpErrorLogLevel = LogLevel.Warning
)

/**
 * Only successLogLevel is chosen. Connection failures still log at Debug, and httpErrorLogLevel
 * stays at Warning.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    urlString: String,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int,
    readTimeoutMs: Int,
    toValidateSslCertificate: Boolean,

    successLogLevel: LogLevel
) = sendHttpRequest(
    method = method,
    urlString = urlString,
    headers = headers,
    body = body,
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = toValidateSslCertificate,
    successLogLevel = successLogLevel,
    connectionFailureLogLevel = LogLevel.Debug,
    httpErrorLogLevel = LogLevel.Warning
)

/**
 * Every argument except httpErrorLogLevel is chosen, and that one stays at Warning. The full
 * string overload is the only place it can be changed.
 */
@Throws(IoException::class, HttpException::class)
fun sendHttpRequest(
    method: String,
    urlString: String,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int,
    readTimeoutMs: Int,
    toValidateSslCertificate: Boolean,

    successLogLevel: LogLevel,
    connectionFailureLogLevel: LogLevel
) = sendHttpRequest(
    method = method,
    urlString = urlString,
    headers = headers,
    body = body,
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = toValidateSslCertificate,
    successLogLevel = successLogLevel,
    connectionFailureLogLevel = connectionFailureLogLevel,
    httpErrorLogLevel = LogLevel.Warning
)
