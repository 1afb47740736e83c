/*
 * Callback form of the blocking cache lookup, with no network fallback: a Timeout gives onFinish
 * then onTimeout, a hit gives onFinish then onSuccess, and both return null.
 */
package ic.android.graphics.bitmap.loadfromurl.async

import android.graphics.Bitmap

import ic.android.graphics.bitmap.loadfromurl.blocking.loadBitmapFromUrlCacheOnly
import ic.graphics.image.ResizeMode
import ic.interfaces.cancelable.Cancelable
import ic.throwables.Timeout

fun loadBitmapFromUrlCacheOnly(
    url: String,
    expireDurationMs: Long,

    resizeMode: ResizeMode,

    onFinish: () -> Unit = {},
    onTimeout: () -> Unit = {},

    onSuccess: (Bitmap) -> Unit

): Cancelable? {

    val bitmap = try {
        // Three arguments resolve to the imported blocking function, not to this one, which
        // requires onSuccess.
        loadBitmapFromUrlCacheOnly(url, expireDurationMs, resizeMode)
    } catch (timeout: Timeout) {
        onFinish()
        onTimeout()
        return null
    }

    onFinish()

    onSuccess(bitmap)

    return null

}
