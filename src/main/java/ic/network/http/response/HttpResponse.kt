/*
 * Status, charset and raw body of an HTTP response. bodyAsString decodes the body with charset
 * again at each read.
 */
package ic.network.http.response

import ic.stream.sequence.ByteSequence
import ic.util.text.charset.Charset

interface HttpResponse {

	val statusCode: Int

	val statusMessage: String?

	val charset: Charset

	val body: ByteSequence

	val bodyAsString get() = charset.bytesToString(body)

}
