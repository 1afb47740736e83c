package ic.android.ui.view.imageview.ext

import android.widget.ImageView

import ic.android.graphics.bitmap.loadfromurl.async.loadBitmapFromUrl
import ic.graphics.image.ResizeMode
import ic.interfaces.cancelable.Cancelable
import ic.network.http.response.HttpResponse
import ic.util.load.LoadMode

/**
 * Sets an asynchronously loaded image from the [urlString] in view.
 * If [urlString] is null or blank, view will be transparent and [onFinish]
 * and [onSuccess] will be immediately called.
 * [onTimeout] defaults to [onNetworkFailure].
 */

fun ImageView.setImageFromUrl (
    urlString: String?,
    loadMode: LoadMode = LoadMode.DEFAULT,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs,
    toValidateSslCertificate: Boolean = true,
    onFinish: () -> Unit = {},
    onNetworkFailure: () -> Unit = {},
    onTimeout: () -> Unit = onNetworkFailure,
    onHttpError: (HttpResponse) -> Unit = {},
    onUnableToParse: () -> Unit = {},
    onSuccess: () -> Unit = {}
): Cancelable? {
    // A null or blank URL counts as success: the view is cleared, onFinish then onSuccess run
    // synchronously, and null is returned since there is nothing to cancel.
    if (urlString.isNullOrBlank()) {
        clearImage()
        onFinish()
        onSuccess()
        return null
    }
    // The returned handle can cancel the pending load.
    return loadBitmapFromUrl(
        urlString = urlString,
        loadMode = loadMode,
        toValidateSslCertificate = toValidateSslCertificate,
        resizeMode = resizeMode,
        onFinish = onFinish,
        onTimeout = onTimeout,
        onNetworkFailure = { onNetworkFailure() },
        onHttpError = onHttpError,
        onUnableToParse = onUnableToParse,
        onSuccess = { bitmap ->
            setImageBitmap(bitmap)
            onSuccess()
        }
    )
}
