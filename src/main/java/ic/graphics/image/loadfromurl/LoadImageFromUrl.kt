/*
 * Passes image loading, with every argument unchanged, to whichever loader imageFromUrlLoader
 * currently holds.
 */
package ic.graphics.image.loadfromurl

import ic.graphics.image.Image
import ic.graphics.image.ResizeMode
import ic.network.http.HttpException
import ic.throwables.IoException
import ic.throwables.Timeout
import ic.throwables.UnableToParse
import ic.util.load.LoadMode

@Throws(IoException::class, Timeout::class, HttpException::class, UnableToParse::class)
fun loadImageFromUrl(
	url: String,
	loadMode: LoadMode,
	toValidateSslCertificate: Boolean,
	resizeMode: ResizeMode
) : Image {
	// The variable is read on each call, so a loader assigned later takes effect for the loads
	// that follow.
	return imageFromUrlLoader.loadImageFromUrl(
		url = url,
		loadMode = loadMode,
		toValidateSslCertificate = toValidateSslCertificate,
		resizeMode = resizeMode
	)
}
