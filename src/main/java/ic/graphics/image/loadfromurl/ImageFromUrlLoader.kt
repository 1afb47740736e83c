/*
 * Defines the replaceable loader contract that the top-level loadImageFromUrl calls through the
 * imageFromUrlLoader variable. Implementations may throw I/O, timeout, HTTP or parse errors.
 */
package ic.graphics.image.loadfromurl

import ic.graphics.image.Image
import ic.graphics.image.ResizeMode
import ic.network.http.HttpException
import ic.throwables.IoException
import ic.throwables.Timeout
import ic.throwables.UnableToParse
import ic.util.load.LoadMode

abstract class ImageFromUrlLoader {

	@Throws(IoException::class, Timeout::class, HttpException::class, UnableToParse::class)
	abstract fun loadImageFromUrl(
		url: String,
		loadMode: LoadMode,
		toValidateSslCertificate: Boolean,
		resizeMode: ResizeMode
	): Image

}
