/*
 * Factory functions that build HttpRequest instances. The factory taking every field wraps its
 * arguments in an anonymous subclass that keeps them as fixed values. The other factories derive
 * urlString, url and path from a Url, a string, or a base URL plus params, and then delegate to
 * it.
 */
package ic.network.http.request

import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.url.Url

fun HttpRequest(
    method: String = "GET",
    urlString: String,
    url: Url?,
    path: String? = url?.path,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY
) = object : HttpRequest() {
    // Each override stores the argument, so reads return it instead of the base class defaults.
    override val method = method
    override val urlString = urlString
    override val url = url
    override val path = path
    override val headers = headers
    override val body = body
}

fun HttpRequest(
    method: String = "GET",
    url: Url,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY
) = HttpRequest(
    method = method,
    urlString = url.toString(),
    url = url,
    path = url.path,
    headers = headers,
    body = body
)

// An unparsable urlString leaves url and path null
fun HttpRequest(
    method: String = "GET",
    urlString: String,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY
) = HttpRequest(
    method = method,
    urlString = urlString,
    url = try {
        Url.parseOrThrowUnableToParse(urlString)
    } catch (unableToParse: UnableToParse) {
        null
    },
    headers = headers,
    body = body
)

fun HttpRequest(
    method: String = "GET",
    baseUrl: String,
    urlParams: CountableMap<String, String>,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY
): HttpRequest {

    val url = try {

        Url.parseFromBaseUrlAndParamsOrThrowUnableToParse(baseUrl, urlParams)

    } catch (unableToParse: UnableToParse) {
        // Unlike the string variant, a failed parse is not tolerated here: it is rethrown as
        // UnableToParse.Runtime.
        throw UnableToParse.Runtime(unableToParse)
    }

    return HttpRequest(
        method = method,
        urlString = url.toString(),
        url = url,
        path = url?.path,
        headers = headers,
        body = body
    )

}
