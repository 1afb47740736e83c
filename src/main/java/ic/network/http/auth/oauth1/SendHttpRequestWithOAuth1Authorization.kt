/*
 * Sends an HTTP request that carries an OAuth 1 authorization built from the same method, URL and
 * body it sends. The first overload, which takes a parsed Url, does the work; the other two only
 * build that Url, from a string or from a base URL plus parameters, and then delegate to it. The
 * body map serves twice: it is handed to the authorization builder as parameters, and it is
 * form-encoded as the request body, so both come from the same pairs.
 */
package ic.network.http.auth.oauth1

import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.IoException
import ic.throwables.Timeout
import ic.throwables.UnableToParse
import ic.util.text.charset.Charset
import ic.util.url.Url

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

/**
 * The URL is split into its base string and its params for the authorization builder, while the
 * whole Url is passed to sendHttpRequest. Both connect and read timeouts default to 16000 ms.
 */
@JvmOverloads
@Throws(IoException::class, HttpException::class, Timeout::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
fun sendHttpRequestWithOAuth1Authorization(
    method: String = "GET",
    url: Url,
    consumerKey: OAuth1ConsumerKey,
    oAuthToken: OAuth1Token?,
    callback: String? = null,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: CountableMap<String, String> = CountableMap.Empty(),
    connectTimeoutMs: Int = 16000,
    readTimeoutMs: Int = 16000,
    toValidateSslCertificate: Boolean = true
): HttpResponse = sendHttpRequest(
    method = method,
    url = url,
    authorization = OAuth1Authorization.generateDefault(
        consumerKey = consumerKey,
        oAuthToken = oAuthToken,
        callback = callback,
        method = method,
        baseUrl = url.baseUrlString,
        urlParams = url.params,
        urlParamsFromBody = body
    ),
    headers = headers,
    body = if (body.isEmpty) {
        // An empty map sends no body at all, rather than encoding an empty parameter string.
        ByteSequence.EMPTY
    } else {
        // The pairs are formatted with Url.formatParams and encoded with Charset.DEFAULT_HTTP.
        Charset.DEFAULT_HTTP.stringToByteSequence(Url.formatParams(body))
    },
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = toValidateSslCertificate
)

/**
 * Parses the string and delegates, passing every other argument on unchanged.
 */
@JvmOverloads
@Throws(IoException::class, HttpException::class, Timeout::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
fun sendHttpRequestWithOAuth1Authorization(
    method: String = "GET",
    url: String,
    consumerKey: OAuth1ConsumerKey,
    oAuthToken: OAuth1Token?,
    callback: String? = null,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: CountableMap<String, String> = CountableMap.Empty(),
    connectTimeoutMs: Int = 16000,
    readTimeoutMs: Int = 16000,
    toValidateSslCertificate: Boolean = true
): HttpResponse = sendHttpRequestWithOAuth1Authorization(
    method = method,
    url = try {
        // A malformed string fails here, before any authorization is built or any request is sent.
        Url.parseOrThrowUnableToParse(url)
    } catch (e: UnableToParse) {
        // The checked UnableToParse is rethrown as UnableToParse.Runtime, which is why it is not
        // listed in @Throws.
        throw UnableToParse.Runtime(e)
    },
    consumerKey = consumerKey,
    oAuthToken = oAuthToken,
    callback = callback,
    headers = headers,
    body = body,
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = toValidateSslCertificate
)

/**
 * Joins baseUrl and urlParams into one Url, so those params reach the signature through
 * url.params.
 */
@JvmOverloads
@Throws(IoException::class, HttpException::class, Timeout::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
fun sendHttpRequestWithOAuth1Authorization(
    method: String = "GET",
    baseUrl: String,
    urlParams: CountableMap<String, String>,
    consumerKey: OAuth1ConsumerKey,
    oAuthToken: OAuth1Token?,
    callback: String? = null,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: CountableMap<String, String> = CountableMap.Empty(),
    connectTimeoutMs: Int = 16000,
    readTimeoutMs: Int = 16000,
    toValidateSslCertificate: Boolean = true
): HttpResponse = sendHttpRequestWithOAuth1Authorization(
    method = method,
    url = try {
        Url.parseFromBaseUrlAndParamsOrThrowUnableToParse(baseUrl, urlParams)
    } catch (e: UnableToParse) {
        // As with the string overload, a parse failure escapes unchecked.
        throw UnableToParse.Runtime(e)
    },
    consumerKey = consumerKey,
    oAuthToken = oAuthToken,
    callback = callback,
    headers = headers,
    body = body,
    connectTimeoutMs = connectTimeoutMs,
    readTimeoutMs = readTimeoutMs,
    toValidateSslCertificate = toValidateSslCertificate
)
