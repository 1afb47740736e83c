/*
 * Android implementation of the URL image loader. It hands every parameter unchanged to a blocking
 * bitmap loader and wraps the resulting Bitmap in an AndroidBitmapImage, so callers get the
 * generic Image type.
 */
package ic.android.graphics.image

import ic.android.graphics.bitmap.loadfromurl.blocking.loadBitmapFromUrl
import ic.graphics.image.Image
import ic.graphics.image.ResizeMode
import ic.graphics.image.loadfromurl.ImageFromUrlLoader
import ic.network.http.HttpException
import ic.throwables.IoException
import ic.throwables.Timeout
import ic.throwables.UnableToParse
import ic.util.load.LoadMode

internal object AndroidImageFromUrlLoader : ImageFromUrlLoader() {

    /**
     * Blocks the calling thread, and nothing is caught here, so any failure from the bitmap loader
     * reaches the caller.
     */
    @Throws(IoException::class, Timeout::class, HttpException::class, UnableToParse::class)
    override fun loadImageFromUrl(
        url: String,
        loadMode: LoadMode,
        toValidateSslCertificate: Boolean,
        resizeMode: ResizeMode
    ): Image =
        AndroidBitmapImage(
            androidBitmap = loadBitmapFromUrl(
                urlString = url,
                loadMode = loadMode,
                toValidateSslCertificate = toValidateSslCertificate,
                resizeMode = resizeMode
            )
        )

}
