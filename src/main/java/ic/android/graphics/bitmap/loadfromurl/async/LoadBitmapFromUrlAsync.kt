/*
 * Chooses a loading strategy from LoadMode. CacheFirst and RemoteFirst each pass the URL, their
 * own expireDurationMs, the SSL flag, the resize mode and every callback to the matching loader.
 * The Cancelable returned is whatever that loader gives back, including null.
 */
package ic.android.graphics.bitmap.loadfromurl.async

import android.graphics.Bitmap

import ic.graphics.image.ResizeMode
import ic.interfaces.cancelable.Cancelable
import ic.network.http.response.HttpResponse
import ic.util.load.LoadMode

fun loadBitmapFromUrl (
    urlString: String,
    loadMode: LoadMode,
    toValidateSslCertificate: Boolean = true,

    resizeMode: ResizeMode,

    onFinish: () -> Unit = {},
    onTimeout: () -> Unit = {},

    onNetworkFailure: () -> Unit,
    onHttpError: (HttpResponse) -> Unit,
    onUnableToParse: () -> Unit,
    onSuccess: (Bitmap) -> Unit

): Cancelable? = when (loadMode) {

    is LoadMode.CacheFirst -> {
        // Named arguments are used here, so parameter order does not matter for this call.
        loadBitmapFromUrlCacheFirst(
            url = urlString,
            expireDurationMs = loadMode.expireDurationMs,
            toValidateSslCertificate = toValidateSslCertificate,

            resizeMode = resizeMode,

            onFinish = onFinish,
            onTimeout = onTimeout,

            onNetworkFailure = onNetworkFailure,
            onHttpError = onHttpError,
            onUnableToParse = onUnableToParse,
            onSuccess = onSuccess
        )
    }

    is LoadMode.RemoteFirst -> {
        // These arguments are positional, so their order must match loadBitmapFromUrlRemoteFirst's
        // parameter list exactly.
        loadBitmapFromUrlRemoteFirst(
            urlString,
            loadMode.expireDurationMs,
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

}
