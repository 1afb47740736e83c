/*
 * Returns a cached bitmap when one is fresh enough and downloads it otherwise. The cache-only
 * loader reports a miss by throwing Timeout, which triggers the remote load here; the download is
 * saved to cache, and its failures propagate to the caller.
 */
package ic.android.graphics.bitmap.loadfromurl.blocking

import android.graphics.Bitmap

import ic.android.graphics.bitmap.loadfromurl.cache.cleanUpCacheIfNeeded
import ic.graphics.image.ResizeMode
import ic.throwables.Timeout

internal fun loadBitmapFromUrlCacheFirst(
    url: String,
    expireDurationMs: Long,
    toValidateSslCertificate: Boolean,
    resizeMode: ResizeMode
): Bitmap {

    cleanUpCacheIfNeeded()

    return try {

        loadBitmapFromUrlCacheOnly(

            url = url,
            expireDurationMs = expireDurationMs,
            resizeMode = resizeMode

        )

    } catch (timeout: Timeout) {

        loadBitmapFromUrlRemoteOnly(

            url = url,
            toSaveToCache = true,
            toValidateSslCertificate = toValidateSslCertificate,
            resizeMode = resizeMode

        )

    }

}
