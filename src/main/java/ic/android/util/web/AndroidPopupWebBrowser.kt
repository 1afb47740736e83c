/*
 * Implements WebBrowser by showing a URL in a WebView popup over the foreground activity. Opening
 * needs two inputs that arrive separately: onOpen captures the foreground activity, and the first
 * state transition captures the URL. tryOpenWebView shows the popup only once both are set, so
 * whichever arrives second opens it. These steps run on the main thread, directly when already
 * there and otherwise through globalHandler. In the open and state paths the posted action's Task
 * is stored so that a repeat call or onClose can void it. Redirects and popup dismissal are
 * reported to the environment, and onClose cancels pending work, closes the popup and clears the
 * captured activity and URL.
 */
package ic.android.util.web

import android.app.Activity
import ic.android.BaseApplication
import ic.android.ui.activity.BaseActivity
import ic.android.ui.popup.openPopup
import ic.android.util.handler.globalHandler
import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.url.Url
import ic.util.web.WebBrowser
import ic.util.web.WebBrowserEnvironment
import ic.util.web.WebBrowserState
import kotlin.jvm.internal.Ref

class AndroidPopupWebBrowser : BaseSetStateControllerWithEnv<Unit, WebBrowserState, WebBrowserEnvironment>(), WebBrowser {

    private var popup: Cancelable? = null

    /**
     * Handle of an onOpen action posted to the main thread that has not yet run; it is null when
     * nothing is pending.
     */
    private var onOpenPost: Cancelable? = null

    override fun onOpen () {

        // A second onOpen before the first posted action runs voids the earlier one, so only the
        // latest call looks up the activity.
        onOpenPost?.cancel()

        onOpenPost = if (BaseApplication.instance.mainLooper.thread == Thread.currentThread()) {

            onOpenPost = null

            activity = BaseActivity.foregroundActivity

            // With no foreground activity there is nowhere to show the popup, so the environment
            // is told the browser closed instead.
            if (activity == null) {
                if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) {
                    globalLogger.implementLog(LogLevel.Debug, "AndroidDefaultWebPageCarrier", "activity == null, calling onCancel()")
                }
                environment.notifyBrowserClosed()
            } else {
                tryOpenWebView()
            }

            null

        } else {

            // Shared flag: the cancel of the Task from postTask sets it, and the posted lambda
            // checks it before doing anything, because the handler post itself is never removed.
            val postDestroyed = Ref.BooleanRef()

            globalHandler.post {

                if (!postDestroyed.element) {

                    onOpenPost = null

                    activity = BaseActivity.foregroundActivity

                    if (activity == null) {
                        if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) {
                            globalLogger.implementLog(LogLevel.Debug, "AndroidDefaultWebPageCarrier", "activity == null, calling onCancel()")
                        }
                        environment.notifyBrowserClosed()
                    } else {
                        tryOpenWebView()
                    }

                }

            }

            postTask(postDestroyed)

        }

    }

    private var onUpdateStatePost: Cancelable? = null

    override fun onTransitState (oldState: WebBrowserState?, newState: WebBrowserState) {

        // Only the first state is acted on; later transitions leave url untouched.
        if (oldState == null) {

            onUpdateStatePost?.cancel()

            onUpdateStatePost = if (BaseApplication.instance.mainLooper.thread == Thread.currentThread()) {

                onUpdateStatePost = null

                url = newState.url

                tryOpenWebView()

                null

            } else {

                val postDestroyed = Ref.BooleanRef()

                globalHandler.post {

                    if (!postDestroyed.element) {

                        onUpdateStatePost = null

                        url = newState.url

                        tryOpenWebView()

                    }

                }

                postTask(postDestroyed)

            }

        }

    }

    private var activity: Activity? = null

    private var url: Url? = null

    private fun tryOpenWebView () {

        // Returns quietly until both activity and url are known, so the call that supplies the
        // second one opens the popup.
        val activity = this.activity ?: return
        val url = this.url ?: return

        // Captured here because inside the anonymous controller below, environment would resolve
        // to the popup's own environment rather than this browser's.
        val webPageEnvironment = this.environment

        if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) {
            globalLogger.implementLog(LogLevel.Debug, "AndroidDefaultWebPageCarrier", "open $url")
        }

        popup = activity.openPopup(
            object : WebViewPopupViewController() {
                override fun onRedirect (url: Url) {
                    if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) {
                        globalLogger.implementLog(LogLevel.Debug, "AndroidDefaultWebPageCarrier", "onRedirect $url")
                    }
                    webPageEnvironment.notifyRedirect(url)
                }
            },
            url,
            true
        ) {
            environment.notifyBrowserClosed()
        }

    }

    override fun onClose () {

        onOpenPost?.cancel()
        onOpenPost = null

        onUpdateStatePost?.cancel()
        onUpdateStatePost = null

        // Copied to a local so the posted lambda still cancels this popup after the field is
        // cleared.
        val p = this.popup

        popup = null

        if (p != null) {

            if (BaseApplication.instance.mainLooper.thread == Thread.currentThread()) {
                p.cancel()

            } else {

                val postDestroyed = Ref.BooleanRef()

                globalHandler.post {

                    if (!postDestroyed.element) {
                        p.cancel()
                    }

                }

                postTask(postDestroyed)

            }

        }

        activity = null

        url = null

    }

}

// Handle for a posted action: canceling it makes the pending action skip its work
private fun postTask (isCanceled: Ref.BooleanRef) : Task = object : Task {

    override fun cancel () {
        isCanceled.element = true
    }

}
