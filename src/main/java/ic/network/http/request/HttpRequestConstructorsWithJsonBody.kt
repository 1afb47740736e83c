/*
 * Variants of the plain factories that take an optional JsonObject instead of raw bytes. Each
 * serializes the object with toString and encodes it in the default HTTP charset, or uses an empty
 * body when the object is null. It then delegates to the field-by-field factory.
 */
package ic.network.http.request

import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.text.charset.Charset
import ic.util.url.Url

fun HttpRequest(
    method: String = "GET",
    urlString: String,
    url: Url?,
    path: String? = url?.path,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    bodyJson: JsonObject? = null
) = HttpRequest(
    method = method,
    urlString = urlString,
    url = url,
    path = path,
    headers = headers,
    body = if (bodyJson != null) {
        // Headers pass through unchanged, so no Content-Type is added for the JSON body.
        Charset.DEFAULT_HTTP.stringToByteSequence(bodyJson.toString())
    } else {
        // A null object yields an empty body, not the text of a JSON null.
        ByteSequence.EMPTY
    }
)

/**
 * Unlike the first factory here, urlString and path always come from the given Url.
 */
fun HttpRequest(
    method: String = "GET",
    url: Url,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    bodyJson: JsonObject? = null
) = HttpRequest(
    method = method,
    urlString = url.toString(),
    url = url,
    path = url.path,
    headers = headers,
    body = if (bodyJson != null) {
        Charset.DEFAULT_HTTP.stringToByteSequence(bodyJson.toString())
    } else {
        ByteSequence.EMPTY
    }
)

// An unparsable urlString leaves url and path null
fun HttpRequest(
    method: String = "GET",
    urlString: String,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    bodyJson: JsonObject?
) = HttpRequest(
    method = method,
    urlString = urlString,
    url = try {
        Url.parseOrThrowUnableToParse(urlString)
    } catch (unableToParse: UnableToParse) {
        null
    },
    headers = headers,
    body = if (bodyJson != null) {
        Charset.DEFAULT_HTTP.stringToByteSequence(bodyJson.toString())
    } else {
        ByteSequence.EMPTY
    }
)

fun HttpRequest(
    method: String = "GET",
    baseUrl: String,
    urlParams: CountableMap<String, String>,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    bodyJson: JsonObject?
): HttpRequest {

    val url = try {

        Url.parseFromBaseUrlAndParamsOrThrowUnableToParse(baseUrl, urlParams)

    } catch (unableToParse: UnableToParse) {
        // A base URL and params that cannot be combined into a Url make construction fail with
        // UnableToParse.Runtime instead of leaving url null.
        throw UnableToParse.Runtime(unableToParse)
    }

    return HttpRequest(
        method = method,
        urlString = url.toString(),
        url = url,
        path = url?.path,
        headers = headers,
        body = if (bodyJson != null) {
            Charset.DEFAULT_HTTP.stringToByteSequence(bodyJson.toString())
        } else {
            ByteSequence.EMPTY
        }
    )

}
