/*
 * Reads image data from a URL through ImageIO and wraps the decoded picture in an
 * Image.FromBufferedImage. It is the loader that imageFromUrlLoader holds until another is
 * assigned.
 */
package ic.graphics.image.loadfromurl

import ic.graphics.image.Image
import ic.graphics.image.ResizeMode
import ic.network.http.HttpException
import ic.throwables.IoException
import ic.throwables.Timeout
import ic.throwables.UnableToParse
import ic.util.load.LoadMode

import java.io.IOException
import java.net.URL

import javax.imageio.ImageIO

internal object DefaultImageFromUrlLoader : ImageFromUrlLoader() {

	@Throws(IoException::class, Timeout::class, HttpException::class, UnableToParse::class)
	override fun loadImageFromUrl(
		url: String,
		loadMode: LoadMode,
		toValidateSslCertificate: Boolean,
		resizeMode: ResizeMode
	): Image.FromBufferedImage {

		return try {
			// ImageIO.read returns null when no registered reader recognises the data, so that
			// case becomes UnableToParse.
			val image = ImageIO.read(URL(url)) ?: throw UnableToParse("Unrecognised image data: $url")
			Image.FromBufferedImage(bufferedImage = image)
		} catch (exception: IOException) {
			throw IoException(exception)
		}

	}

}
