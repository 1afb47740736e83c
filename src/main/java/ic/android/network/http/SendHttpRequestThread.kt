/*
 * Background worker that performs one blocking HTTP call and routes the outcome to exactly one
 * path. A response goes to onSuccess, an HttpException goes to onHttpError with its response, and
 * any other Throwable goes to onNetworkFailure. On each path onFinish runs first, inside the same
 * posted block.
 */
package ic.android.network.http

import ic.android.util.handler.post
import ic.network.http.HttpException
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.parallel.thread.Thread
import ic.throwables.UnableToParse
import kotlin.jvm.internal.Ref

internal class SendHttpRequestThread(
    private val request: HttpRequest,
    private val connectTimeoutMs: Int,
    private val readTimeoutMs: Int,
    private val toValidateSslCertificate: Boolean,
    private val toCancel: Ref.BooleanRef,
    private val onFinish: () -> Unit,
    private val onSuccess: (HttpResponse) -> Unit,
    private val onUnableToParse: (HttpResponse, UnableToParse) -> Unit,
    private val onHttpError: (HttpResponse) -> Unit,
    private val onNetworkFailure: () -> Unit
) : Thread() {

    // Sends the request off the main thread; callbacks are posted back and skipped once canceled
    override fun doInBackground() {
        try {

            // Fully qualified so that it calls the library's blocking function rather than the
            // same-named callback-based wrappers in this package.
            val response = ic.network.http.sendHttpRequest(
                request,
                connectTimeoutMs,
                readTimeoutMs,
                toValidateSslCertificate
            )
            post {
                // The flag is read when the block runs, not when it is posted, so a cancel made
                // while the request is in flight still drops onFinish and the result.
                if (toCancel.element) return@post
                onFinish()
                // Only UnableToParse from onSuccess is caught, and other exceptions thrown by the
                // callback are not handled here.
                try {
                    onSuccess(response)
                } catch (unableToParse: UnableToParse) {
                    onUnableToParse(response, unableToParse)
                }
            }

        } catch (httpException: HttpException) {
            post {
                if (toCancel.element) return@post
                onFinish()
                onHttpError(httpException.response)
            }
        } catch (throwable: Throwable) {
            post {
                if (toCancel.element) return@post
                onFinish()
                onNetworkFailure()
            }
        }
    }

}
