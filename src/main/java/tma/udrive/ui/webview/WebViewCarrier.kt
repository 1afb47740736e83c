/*
 * Shows a URL in a WebView and keeps the page's localStorage 'user-token' in step with the app's
 * access token. Opening the carrier sets up cookies, JavaScript, storage and the
 * MobileAppCallbacks bridge. It also adds a WebViewClient that injects the stored token when a
 * page with the same origin as url starts loading, and that shows a progress bar in place of the
 * WebView until loading finishes. While the carrier is resumed, a background task refreshes the
 * token, injects the result and schedules the next refresh on the main looper. Pausing or closing
 * cancels both the task and any pending posts.
 */
package tma.udrive.ui.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.base.strings.ext.toByteSequence
import ic.network.http.sendHttpRequest
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

abstract class WebViewCarrier(
    private val url: String,
) : GenerativeViewCarrier.UnitState() {

    /**
     * Holds the running refresh task so cancelAllTasks can cancel it; it is null when no task is
     * running.
     */
    private var fetchNewestTokenTask: FetchNewestTokenTask? = null

    /**
     * Bound to the main looper, so each scheduled refresh starts on the UI thread, where
     * AsyncTask.execute and WebView calls belong.
     */
    private val tokenUpdateHandler = Handler(Looper.getMainLooper())

    override fun initSubject(): View =
        inflateView(R.layout.webview)

    override fun onOpen(subject: View) {
        subject.findViewById<WebView>(R.id.webview_widget)?.apply {
            CookieManager.getInstance().run {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(this@apply, true)
            }
            settings.javaScriptEnabled = true
            settings.databaseEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            // Page scripts see the bridge as window.MobileAppCallbacks, and its close() calls
            // closeWebView.
            addJavascriptInterface(MobileAppCallbacks() { closeWebView() }, "MobileAppCallbacks")
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // The token is written only for pages whose scheme, host and port match url,
                    // so pages from other origins do not receive it.
                    if (isPageOrigin(url)) {
                        setNewToken(this@apply, authStorage.accessToken)
                    }
                    // The WebView stays hidden behind the progress bar from page start until
                    // onPageFinished shows it again.
                    this@apply.visibility = View.GONE
                    subject.findViewById<ProgressBar>(R.id.progress_frame_layout)
                        ?.let { it.visibility = View.VISIBLE }
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    subject.findViewById<ProgressBar>(R.id.progress_frame_layout)
                        ?.let { it.visibility = View.GONE }
                    this@apply.visibility = View.VISIBLE
                    super.onPageFinished(view, url)
                }
            }
        }
    }

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        // A blank url loads nothing and leaves the WebView empty.
        if (url.isBlank()) return

        subject.findViewById<WebView>(R.id.webview_widget)?.loadUrl(url)
    }

    /**
     * Each resume starts a new refresh cycle immediately instead of waiting for a scheduled one.
     */
    override fun onResume() {
        startTokenFetchTask()
        super.onResume()
    }

    override fun onPause() {
        cancelAllTasks()
        super.onPause()
    }

    override fun onClose() {
        cancelAllTasks()
        super.onClose()
    }

    /**
     * Writes the token through a script into the current page's localStorage; a null token is
     * stored as an empty string.
     */
    private fun setNewToken(webView: WebView, token: String?) {
        webView.evaluateJavascript(
            "localStorage.setItem('user-token','${token.orEmpty()}');",
            null
        )
    }

    /**
     * Compares scheme and host without regard to case and compares port exactly. Uri.getPort gives
     * -1 when no port is written, so an explicit 443 on one side and no port on the other count as
     * different.
     */
    private fun isPageOrigin(pageUrl: String?): Boolean {
        if (pageUrl == null) return false
        val page = Uri.parse(pageUrl)
        val base = Uri.parse(url)
        return page.scheme.equals(base.scheme, ignoreCase = true) &&
            page.host.equals(base.host, ignoreCase = true) &&
            page.port == base.port
    }

    private val authStorage: AuthStorage get() = AndroidAuthStorage

    /**
     * Passing null removes every pending post, so a scheduled startTokenFetchTask cannot fire
     * after pause or close. A cancelled AsyncTask does not run onPostExecute, so its consumer is
     * skipped.
     */
    private fun cancelAllTasks() {
        tokenUpdateHandler.removeCallbacksAndMessages(null)
        fetchNewestTokenTask?.cancel(true)
        fetchNewestTokenTask = null
    }

    private fun startTokenFetchTask() {
        subject.findViewById<WebView>(R.id.webview_widget)?.apply {
            // Cancels any earlier cycle first, so at most one refresh task and one pending post
            // exist at a time.
            cancelAllTasks()
            val fetchTask = FetchNewestTokenTask(authStorage) { newToken ->
                when {
                    // A failed refresh only shows a toast and schedules nothing more, so the cycle
                    // stays stopped until the next resume.
                    newToken == null -> {
                        Toast.makeText(
                            BaseApplication.instance,
                            getResString(R.string.error_token_refresh_failed_please_restart_the_app),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> {
                        // Inside apply, this.url is the WebView's current page URL and not the
                        // carrier's url field.
                        if (isPageOrigin(this.url)) {
                            setNewToken(this, newToken)
                        }
                        // The next refresh is scheduled for the delay that authStorage derives
                        // from the new token. Delayed posts are removed by cancelAllTasks.
                        tokenUpdateHandler.postDelayed(
                            {
                                startTokenFetchTask()
                            },
                            authStorage.getMillisUntilTokenRefresh(newToken)
                        )
                    }
                }
            }
            // execute runs doInBackground on AsyncTask's serial executor, and the consumer later
            // runs on the main thread through onPostExecute.
            fetchTask.execute()
            fetchNewestTokenTask = fetchTask
        }
    }

    protected abstract fun goToAuthorization()

    protected abstract fun closeWebView()

    /**
     * Exchanges the stored refresh token for new tokens off the main thread and returns the new
     * access token, or null on any failure.
     */
    private class FetchNewestTokenTask(
        val authStorage: AuthStorage,
        val consumer: (token: String?) -> Unit,
    ) : AsyncTask<Any, Any, String?>() {
        override fun doInBackground(vararg params: Any): String? {
            // Locks on the storage object, so refreshes through this class run one at a time and
            // each reads the refresh token that the previous one saved.
            synchronized(authStorage) {
                try {
                    // With no refresh token stored, the exception falls through to the catch below
                    // and the task returns null.
                    val refreshToken = authStorage.refreshToken
                        ?: throw IllegalStateException(
                            "Refresh token is undefined."
                        )
                    // Posts a form-encoded refresh_token grant to the token endpoint and parses
                    // the response body as JSON.
                    val json = sendHttpRequest(
                        "POST",
                        "$uDriveApiBaseUrl/identity/connect/token",
                        CountableMap.Default(
                            "Content-Type" to MimeType.FORM_URLENCODED.name,
                            "User-Agent" to getUserAgent(),
                        ),
                        Url.formatParams(
                            "grant_type" to "refresh_token",
                            "client_id" to "YOUR_CLIENT_ID",
                            "client_secret" to "YOUR_CLIENT_SECRET",
                            "refresh_token" to refreshToken,
                        ).toByteSequence(Charset.DEFAULT_HTTP),
                    ).let {
                        JsonObject.parse(it.bodyAsString)
                    }
                    val newRefreshToken = json.getAsString("refresh_token")
                    val newAccessToken = json.getAsString("access_token")
                    // The new refresh token is saved along with the access token because the next
                    // cycle's request uses it.
                    authStorage.refreshToken = newRefreshToken
                    authStorage.accessToken = newAccessToken
                    return newAccessToken
                } catch (e: Throwable) {
                    val logger = globalLogger
                    if (logger.isLogLevelEnabled(LogLevel.Error)) {
                        logger.implementLog(LogLevel.Error, "FetchNewestTokenTask", e.toString())
                    }
                    return null
                }
            }
        }

        // Runs on the main thread, so the consumer can touch the WebView and post to the handler.
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            consumer(result)
        }
    }
}
