package ic.android.graphics.bitmap.loadfromurl.blocking

import android.graphics.Bitmap

import ic.graphics.image.ResizeMode
import ic.util.load.LoadMode

/*
    Loads a PNG from an url or returns it from the in-memory or on-disk cache.
    Cache is managed automatically.
 */
fun loadBitmapFromUrl(

    urlString: String,
    loadMode: LoadMode,
    toValidateSslCertificate: Boolean = true,
    resizeMode: ResizeMode

): Bitmap = when (loadMode) {

    is LoadMode.CacheFirst -> loadBitmapFromUrlCacheFirst(

        url = urlString,
        expireDurationMs = loadMode.expireDurationMs,
        toValidateSslCertificate = toValidateSslCertificate,
        resizeMode = resizeMode

    )

    is LoadMode.RemoteFirst -> loadBitmapFromUrlRemoteFirst(

        url = urlString,
        expireDurationMs = loadMode.expireDurationMs,
        toValidateSslCertificate = toValidateSslCertificate,
        resizeMode = resizeMode

    )

}
