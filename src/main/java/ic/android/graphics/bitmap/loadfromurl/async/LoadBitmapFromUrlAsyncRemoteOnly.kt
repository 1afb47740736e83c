/*
 * Runs the blocking remote-only bitmap load on a background thread, then posts the outcome back
 * through globalHandler as onFinish followed by onSuccess or the callback that matches the caught
 * failure. A flag shared by the thread and the returned Cancelable suppresses those posted
 * callbacks once cancel has been called.
 */
package ic.android.graphics.bitmap.loadfromurl.async

import android.graphics.Bitmap
import ic.android.graphics.bitmap.loadfromurl.blocking.loadBitmapFromUrlRemoteOnly
import ic.android.util.handler.globalHandler
import ic.graphics.image.ResizeMode
import ic.interfaces.cancelable.Cancelable
import ic.network.http.HttpException
import ic.network.http.response.HttpResponse
import ic.parallel.thread.Thread
import ic.throwables.IoException
import ic.throwables.Timeout
import ic.throwables.UnableToParse

fun loadBitmapFromUrlRemoteOnly(
    urlString: String,
    toSaveToCache: Boolean,
    toValidateSslCertificate: Boolean = true,
    resizeMode: ResizeMode,
    onFinish: () -> Unit = {},
    onTimeout: () -> Unit = {},
    onNetworkFailure: () -> Unit,
    onHttpError: (HttpResponse) -> Unit,
    onUnableToParse: () -> Unit,
    onSuccess: (Bitmap) -> Unit
): Cancelable {

    // Read inside each posted block when that block runs, not when it is posted, so a cancel that
    // lands between the post and its execution still stops the callbacks.
    var isCanceled = false

    object : Thread() {

        override fun doInBackground() {
            val bitmap: Bitmap
            try {
                // Each caught exception type maps to its own callback and then returns, which
                // skips the success post below.
                bitmap = loadBitmapFromUrlRemoteOnly(
                    url = urlString,
                    toSaveToCache = toSaveToCache,
                    toValidateSslCertificate = toValidateSslCertificate,
                    resizeMode = resizeMode
                )
            } catch (ioException: IoException) {
                globalHandler.post {
                    if (!isCanceled) {
                        onFinish()
                        onNetworkFailure()
                    }
                }
                return
            } catch (timeout: Timeout) {
                globalHandler.post {
                    if (!isCanceled) {
                        onFinish()
                        onTimeout()
                    }
                }
                return
            } catch (httpException: HttpException) {
                globalHandler.post {
                    if (!isCanceled) {
                        onFinish()
                        onHttpError(httpException.response)
                    }
                }
                return
            } catch (unableToParse: UnableToParse) {
                globalHandler.post {
                    if (!isCanceled) {
                        onFinish()
                        onUnableToParse()
                    }
                }
                return
            } catch (unableToParse: UnableToParse.Runtime) {
                globalHandler.post {
                    if (!isCanceled) {
                        onFinish()
                        onUnableToParse()
                    }
                }
                return
            }
            // Reached only when none of the handled exceptions was caught, so bitmap is definitely
            // assigned here.
            globalHandler.post {
                if (!isCanceled) {
                    onFinish()
                    onSuccess(bitmap)
                }
            }
        }

    }.start()

    // Returned as soon as the thread starts; cancel only sets the flag and does not stop the
    // running load.
    return object : Cancelable {
        override fun cancel() {
            isCanceled = true
        }
    }

}
