/*
 * Looks a bitmap up in the cache without touching the network, throwing Timeout when nothing
 * usable is stored. A resized variant can be derived from the cached original, and it is then
 * cached under its own key.
 */
package ic.android.graphics.bitmap.loadfromurl.blocking

import android.graphics.Bitmap

import ic.android.graphics.bitmap.copyResize
import ic.android.graphics.bitmap.loadfromurl.cache.getBitmapFromCache
import ic.android.graphics.bitmap.loadfromurl.cache.saveBitmapToCache
import ic.graphics.image.ResizeMode
import ic.throwables.Timeout

internal fun loadBitmapFromUrlCacheOnly(
    url: String,
    expireDurationMs: Long,
    resizeMode: ResizeMode
): Bitmap {

    getBitmapFromCache(

        url = url,
        expireDurationMs = expireDurationMs,
        resizeMode = resizeMode

    )?.let { return it }

    if (resizeMode == ResizeMode.LeaveAsIs) {

        throw Timeout

    } else {

        // The exact variant missed, so the original is resized and the result saved, so the next
        // lookup for this resize mode hits directly.
        getBitmapFromCache(

            url = url,
            expireDurationMs = expireDurationMs,
            resizeMode = ResizeMode.LeaveAsIs

        )?.let { bitmap ->

            return bitmap.copyResize(resizeMode).also {

                saveBitmapToCache(

                    url = url,
                    resizeMode = resizeMode,
                    bitmap = it

                )

            }

        }

    }

    throw Timeout

}
