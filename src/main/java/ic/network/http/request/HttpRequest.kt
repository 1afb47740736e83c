/*
 * Describes an HTTP request as overridable properties: subclasses supply url and urlString, and
 * the others default to a GET with no headers and an empty body. The authorization and
 * bodyAsString values are recomputed from headers and body on every read. copy rebuilds the
 * request through the top-level HttpRequest factory, optionally with replaced headers.
 */
package ic.network.http.request

import ic.network.http.auth.HttpAuthorization
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.text.charset.Charset
import ic.util.url.Url

abstract class HttpRequest internal constructor () {

    abstract val url: Url?
    abstract val urlString: String
    open val method: String get() = "GET"
    open val path: String? get() = url?.path
    open val headers: CountableMap<String, String> get() = CountableMap.Empty()
    open val body: ByteSequence get() = ByteSequence.EMPTY

    val authorization: HttpAuthorization? get() {

        // Only the two exact spellings are looked up, and "Authorization" wins when both are
        // present.
        val authorizationHeaderString =
            headers["Authorization"] ?: headers["authorization"]

        return try {

            authorizationHeaderString?.let {
                HttpAuthorization.parseOrThrowUnableToParse(it)
            }

        } catch (unableToParse: UnableToParse) {
            throw UnableToParse.Runtime(unableToParse)
        }

    }

    val bodyAsString get() = Charset.DEFAULT_HTTP.bytesToString(body)

    fun copy(headers: CountableMap<String, String> = this.headers) = HttpRequest(method, urlString, url, path, headers, body)

    override fun toString() =
        "HttpRequest { " +
                "method: $method, " +
                "urlString: $urlString, " +
                "headers: $headers, " +
                "body: $bodyAsString }"

}
