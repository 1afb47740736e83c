/*
 * Serves a bitmap from the cache when it can, and otherwise loads it remotely. The cache lookup
 * blocks the caller's thread. A Timeout from it counts as a miss and hands every callback to
 * loadBitmapFromUrlRemoteOnly, whose Cancelable is returned.
 */
package ic.android.graphics.bitmap.loadfromurl.async

import android.graphics.Bitmap

import ic.android.graphics.bitmap.loadfromurl.blocking.loadBitmapFromUrlCacheOnly
import ic.graphics.image.ResizeMode
import ic.interfaces.cancelable.Cancelable
import ic.network.http.response.HttpResponse
import ic.throwables.Timeout

fun loadBitmapFromUrlCacheFirst(
    url: String,
    expireDurationMs: Long,
    toValidateSslCertificate: Boolean = true,

    resizeMode: ResizeMode,

    onFinish: () -> Unit = {},
    onTimeout: () -> Unit = {},

    onNetworkFailure: () -> Unit,
    onHttpError: (HttpResponse) -> Unit,
    onUnableToParse: () -> Unit,
    onSuccess: (Bitmap) -> Unit

): Cancelable?  {

    val bitmap = try {
        loadBitmapFromUrlCacheOnly(url, expireDurationMs, resizeMode)
    } catch (timeout: Timeout) {

        // Not cached: fall back to loading from the network
        return loadBitmapFromUrlRemoteOnly(
            url,
            true,
            toValidateSslCertificate,

            resizeMode,

            onFinish,
            onTimeout,

            onNetworkFailure,
            onHttpError,
            onUnableToParse,
            onSuccess
        )

    }

    // A cache hit finishes synchronously, with onFinish before onSuccess, and returns null because
    // nothing is left to cancel.
    onFinish()
    onSuccess(bitmap)

    return null

}
