/*
 * Builds popup content that shows a URL: a full-size WebView inside a white FittingToDecorView
 * that fills its parent. initSubject creates both views and keeps the WebView, and onSetState
 * loads the state's URL into it. Redirects reported through setOnRedirectAction go to the abstract
 * onRedirect, so the subclass decides what to do with them.
 */
package ic.android.util.web

import android.webkit.WebView
import android.widget.FrameLayout
import ic.android.BaseApplication
import ic.android.R
import ic.android.ui.activity.decor.FittingToDecorView
import ic.android.ui.popup.PopupViewEnvironment
import ic.android.ui.view.control.gen.BaseGenerativeSetStateViewControllerWithEnv
import ic.android.ui.view.webview.ext.clearCookies
import ic.android.ui.view.webview.ext.setOnRedirectAction
import ic.util.url.Url

abstract class WebViewPopupViewController : BaseGenerativeSetStateViewControllerWithEnv<Url, PopupViewEnvironment>() {

    private var webView: WebView? = null

    override fun initSubject () = FittingToDecorView(environment.context).apply {

        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        setBackgroundColor(BaseApplication.instance.resources.getColor(R.color.white))

        webView = WebView(environment.context).apply {

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            clearCookies()

            settings.useWideViewPort = false
            settings.javaScriptEnabled = true

            setOnRedirectAction { url ->
                onRedirect(url)
            }

        }

        addView(webView)

    }

    protected abstract fun onRedirect (url: Url)

    override fun onSetState (state: Url) {
        // The !! throws if initSubject has not run yet or if onClose has already dropped the
        // WebView.
        webView!!.loadUrl(state.toString())
    }

    override fun onClose () {
        webView = null
    }

}
