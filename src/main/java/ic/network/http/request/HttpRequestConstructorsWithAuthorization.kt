/*
 * Adds an Authorization header built from an HttpAuthorization to a copy of the given headers,
 * then delegates to the Url-based factory.
 */
package ic.network.http.request

import ic.interfaces.iterable.ext.forEach
import ic.network.http.auth.HttpAuthorization
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.util.url.Url
import java.util.HashMap

fun HttpRequest(
    method: String = "GET",
    url: Url,
    authorization: HttpAuthorization,
    headers: CountableMap<String, String> = CountableMap.Empty(),
    body: ByteSequence = ByteSequence.EMPTY
): HttpRequest {

    val headersMap = HashMap<String, String>()
    headers.forEach { (k, v) -> headersMap[k] = v }
    // Written after the copy, so it replaces a caller-supplied "Authorization" entry; a lowercase
    // "authorization" entry is kept alongside it.
    headersMap["Authorization"] = authorization.asHeaderString

    return HttpRequest(
        method = method,
        url = url,
        headers = CountableMap.FromJavaMap(headersMap),
        body = body
    )

}
