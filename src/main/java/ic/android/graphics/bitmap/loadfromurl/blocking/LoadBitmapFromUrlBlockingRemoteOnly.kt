/*
 * Downloads a bitmap and returns it resized as requested, optionally caching both the original and
 * the resized copy.
 */
package ic.android.graphics.bitmap.loadfromurl.blocking

import android.graphics.Bitmap

import ic.android.graphics.bitmap.copyResize
import ic.android.graphics.bitmap.loadfromurl.cache.saveBitmapToCache
import ic.graphics.image.ResizeMode

internal fun loadBitmapFromUrlRemoteOnly(
    url: String,
    toSaveToCache: Boolean,
    toValidateSslCertificate: Boolean,
    resizeMode: ResizeMode
): Bitmap {

    val originalBitmap = loadBitmapFromUrl(

        urlString = url,
        toValidateSslCertificate = toValidateSslCertificate

    )

    if (toSaveToCache) {

        // When caching is on, the original is stored under the LeaveAsIs key, so the cache-only
        // loader can later derive other sizes from it without a new download.
        saveBitmapToCache(

            url = url,
            resizeMode = ResizeMode.LeaveAsIs,
            bitmap = originalBitmap

        )

    }

    if (resizeMode == ResizeMode.LeaveAsIs) {

        return originalBitmap

    } else {

        return originalBitmap.copyResize(resizeMode).also {

            if (toSaveToCache) {

                saveBitmapToCache(

                    url = url,
                    resizeMode = resizeMode,
                    bitmap = it

                )

            }

        }

    }

}
