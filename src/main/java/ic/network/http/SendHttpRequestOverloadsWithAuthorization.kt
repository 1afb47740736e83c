/*
 * Sends requests that carry an HttpAuthorization. Each request hands method, Url, authorization,
 * headers and body to HttpRequest, then sends it with connect and read timeouts and a certificate
 * flag. Two full overloads hold the defaults: one takes a parsed Url, the other a string parameter
 * named url that it parses first. The rest fix a leading set of arguments and fill the remainder
 * with GET, no headers, an empty body, 16000 ms timeouts and validation on. The required
 * authorization argument is what separates these overloads from the unauthorized ones in the same
 * package. None of these overloads chooses a log level.
 */
package ic.network.http

import ic.network.http.auth.HttpAuthorization
import ic.network.http.request.HttpRequest
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.IoException
import ic.throwables.Timeout
import ic.throwables.UnableToParse
import ic.util.url.Url

/**
 * Authorization is passed to HttpRequest as its own argument, separate from the header map, and no
 * urlString or path is supplied. The timeout defaults here are 16000 ms, slightly below the 16384
 * ms used by the overloads without authorization. Timeout is declared alongside IoException and
 * HttpException.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String = "GET",
    url: Url,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY,

    connectTimeoutMs: Int = 16000,
    readTimeoutMs: Int = 16000,
    toValidateSslCertificate: Boolean = true

) = HttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = headers,
    body = body
).sendHttpRequest(
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = toValidateSslCertificate
)

/**
 * Here the string parameter is named url, but in the unauthorized overloads it is named urlString.
 * A call with named arguments must use the name of the set it is meant to reach.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String = "GET",
    url: String,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY,

    connectTimeoutMs: Int = 16000,
    readTimeoutMs: Int = 16000,
    toValidateSslCertificate: Boolean = true

) = HttpRequest(
    method = method,
    url = try {
        // Parsing runs while the constructor arguments are evaluated, so a bad string fails before
        // any HttpRequest exists or a connection is attempted.
        Url.parseOrThrowUnableToParse(url)
    } catch (unableToParse: UnableToParse) {
        // Wrapping the error in UnableToParse.Runtime means the failure escapes as a type not
        // listed in @Throws.
        throw UnableToParse.Runtime(unableToParse)
    },
    authorization = authorization,
    headers = headers,
    body = body
).sendHttpRequest(
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = toValidateSslCertificate
)

/**
 * All eight parameters are named, and only the full Url overload accepts that set, so this call
 * reaches it and not itself.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    url: Url,
    authorization: HttpAuthorization
) = sendHttpRequest(
    method = "GET",
    url = url,
    authorization = authorization,
    headers = CountableMap.Empty(),
    body = ByteSequence.EMPTY,

    connectTimeoutMs = 16000,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * GET with authorization for a string address. Because the argument is a String, the call resolves
 * to the full string overload, which parses it.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    url: String,
    authorization: HttpAuthorization
) = sendHttpRequest(
    method = "GET",
    url = url,
    authorization = authorization,
    headers = CountableMap.Empty(),
    body = ByteSequence.EMPTY,

    connectTimeoutMs = 16000,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * Chooses the method for a Url request; headers stay empty and the body stays empty.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: Url,
    authorization: HttpAuthorization
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = CountableMap.Empty(),
    body = ByteSequence.EMPTY,

    connectTimeoutMs = 16000,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * Adds headers to an authorized Url request while keeping the 16000 ms timeouts.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: Url,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String>
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = headers,
    body = ByteSequence.EMPTY,

    connectTimeoutMs = 16000,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * Authorized Url request with a body. The timeouts and the certificate flag keep their defaults.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: Url,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String>,
    body: ByteSequence
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = headers,
    body = body,

    connectTimeoutMs = 16000,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * Only the connect timeout is chosen; reading may still wait up to 16000 ms.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: Url,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = headers,
    body = body,

    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * Both timeouts are chosen. No Url overload with a fixed set of arguments exposes
 * toValidateSslCertificate, so turning validation off requires the full Url overload.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: Url,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int,
    readTimeoutMs: Int
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = headers,
    body = body,

    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = true
)

/**
 * String counterpart of the method-and-Url form; the address is parsed by the full string
 * overload.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: String,
    authorization: HttpAuthorization
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = CountableMap.Empty(),
    body = ByteSequence.EMPTY,

    connectTimeoutMs = 16000,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * Adds headers to an authorized string request; the body stays empty.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: String,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String>
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = headers,
    body = ByteSequence.EMPTY,

    connectTimeoutMs = 16000,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * String request with headers and a body, using default timeouts and certificate validation.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: String,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String>,
    body: ByteSequence
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = headers,
    body = body,

    connectTimeoutMs = 16000,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * Only the connect timeout is chosen; the read timeout stays at 16000 ms.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: String,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = headers,
    body = body,

    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = 16000,
    toValidateSslCertificate = true
)

/**
 * Both timeouts are chosen and validation stays on. Turning it off takes the full string overload.
 */
@Throws(IoException::class, HttpException::class, Timeout::class)
fun sendHttpRequest(
    method: String,
    url: String,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String>,
    body: ByteSequence,

    connectTimeoutMs: Int,
    readTimeoutMs: Int
) = sendHttpRequest(
    method = method,
    url = url,
    authorization = authorization,
    headers = headers,
    body = body,

    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = true
)
