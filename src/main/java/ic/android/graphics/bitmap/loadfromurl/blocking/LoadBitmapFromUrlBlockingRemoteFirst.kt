/*
 * Tries a fresh download first, saving it to cache, and falls back to whatever is cached when the
 * request fails. Only IoException, Timeout and HttpException switch to the cache; other exceptions
 * from the download propagate unchanged.
 */
package ic.android.graphics.bitmap.loadfromurl.blocking

import android.graphics.Bitmap

import ic.android.graphics.bitmap.loadfromurl.cache.cleanUpCacheIfNeeded
import ic.graphics.image.ResizeMode
import ic.network.http.HttpException
import ic.throwables.IoException
import ic.throwables.Timeout

internal fun loadBitmapFromUrlRemoteFirst(
    url: String,
    expireDurationMs: Long,
    toValidateSslCertificate: Boolean,
    resizeMode: ResizeMode
): Bitmap {

    cleanUpCacheIfNeeded()

    return try {

        loadBitmapFromUrlRemoteOnly(

            url = url,
            toSaveToCache = true,
            toValidateSslCertificate = toValidateSslCertificate,
            resizeMode = resizeMode

        )

    } catch (exception: IoException) {

        // If the cache also misses, the Timeout thrown by the cache lookup reaches the caller
        // instead of the original network error.
        loadBitmapFromUrlCacheOnly(

            url = url,
            expireDurationMs = expireDurationMs,
            resizeMode = resizeMode

        )

    } catch (timeout: Timeout) {

        loadBitmapFromUrlCacheOnly(

            url = url,
            expireDurationMs = expireDurationMs,
            resizeMode = resizeMode

        )

    } catch (httpException: HttpException) {

        loadBitmapFromUrlCacheOnly(

            url = url,
            expireDurationMs = expireDurationMs,
            resizeMode = resizeMode

        )

    }

}
