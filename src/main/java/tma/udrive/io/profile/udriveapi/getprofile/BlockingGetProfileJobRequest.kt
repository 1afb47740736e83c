/*
 * Holds the method, URL forms, headers and body that the get-profile job chooses for its request,
 * and adds no behavior of its own.
 */
package tma.udrive.io.profile.udriveapi.getprofile

import ic.network.http.request.HttpRequest
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.util.url.Url

internal class BlockingGetProfileJobRequest(
	override val method: String,
	override val urlString: String,
	override val url: Url?,
	override val path: String?,
	override val headers: CountableMap<String, String>,
	override val body: ByteSequence
): HttpRequest()
