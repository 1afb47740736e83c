/*
 * Fetches the body at a URL over HTTP and decodes it as a PNG into a Bitmap, throwing if the bytes
 * cannot be parsed.
 */
package ic.android.graphics.bitmap.loadfromurl.blocking

import android.graphics.Bitmap

import ic.android.graphics.bitmap.pngToBitmapOrThrowUnableToParse
import ic.network.http.sendHttpRequest

internal fun loadBitmapFromUrl(
    urlString: String,
    toValidateSslCertificate: Boolean = true
): Bitmap {

    val bytes = sendHttpRequest(

        urlString = urlString,
        toValidateSslCertificate = toValidateSslCertificate

    ).body.toByteArray()

    return pngToBitmapOrThrowUnableToParse(bytes)

}
