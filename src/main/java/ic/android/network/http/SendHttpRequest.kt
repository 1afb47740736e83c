/*
 * Starts one HTTP request on a SendHttpRequestThread and returns a Task for canceling it. Cancel
 * only sets a flag that the thread reads before it delivers callbacks, so the network call itself
 * keeps running.
 */
package ic.android.network.http

import ic.design.task.Task
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.throwables.UnableToParse
import kotlin.jvm.internal.Ref

fun sendHttpRequest(
    request: HttpRequest,
    connectTimeoutMs: Int = 1000 * 16,
    readTimeoutMs: Int = 1000 * 16,
    toValidateSslCertificate: Boolean = true,
    onFinish: () -> Unit = {},
    onNetworkFailure: () -> Unit,
    onHttpError: (HttpResponse) -> Unit,
    onUnableToParse: (HttpResponse, UnableToParse) -> Unit = { response, _ -> onHttpError(response) },
    onSuccess: (HttpResponse) -> Unit
): Task {

    // A mutable boolean box shared by the thread and the returned Task, so a cancel is seen by
    // callbacks posted later.
    val toCancel = Ref.BooleanRef()

    SendHttpRequestThread(
        request = request,
        connectTimeoutMs = connectTimeoutMs,
        readTimeoutMs = readTimeoutMs,
        toValidateSslCertificate = toValidateSslCertificate,
        toCancel = toCancel,
        onFinish = onFinish,
        onSuccess = onSuccess,
        onUnableToParse = onUnableToParse,
        onHttpError = onHttpError,
        onNetworkFailure = onNetworkFailure
    ).start()

    return object : Task {
        override fun cancel() {
            toCancel.element = true
        }
    }

}
