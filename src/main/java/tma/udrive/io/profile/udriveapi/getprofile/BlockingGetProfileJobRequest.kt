package tma.udrive.io.profile.udriveapi.getprofile

import ic.network.http.request.HttpRequest
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.util.url.Url

/**
 * Fixed HTTP request that returns its constructor values unchanged; url and path may be null when
 * the URL could not be parsed.
 */
internal class BlockingGetProfileJobRequest(
	private val method: String,
	private val urlString: String,
	private val url: Url?,
	private val path: String?,
	private val headers: CountableMap<String, String>,
	private val body: ByteSequence
): HttpRequest() {

	override fun getMethod(): String = method

	override fun getUrlString(): String = urlString

	override fun getUrl(): Url? = url

	override fun getPath(): String? = path

	override fun getHeaders(): CountableMap<String, String> = headers

	override fun getBody(): ByteSequence = body

}
