/*
 * An HTTP response whose parts are all fixed when it is built. charset comes straight from
 * bodyCharset, and toString decodes the whole body for display.
 */
package ic.network.http.response

import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset

class ConstantHttpResponse(
	override val statusCode: Int,
	val bodyMimeType: MimeType?,
	bodyCharset: Charset,
	val headers: CountableMap<String, String>,
	override val body: ByteSequence,
	override val statusMessage: String? = null
) : HttpResponse {

	override val charset = bodyCharset

	override fun toString() = "HttpResponse { statusCode: $statusCode, statusMessage: $statusMessage, body: $bodyAsString }"

}
