package ic.android.ui.view.webview.ext

import android.webkit.WebView
import android.webkit.WebViewClient
import ic.throwables.UnableToParse
import ic.util.url.Url

fun WebView.setOnRedirectAction (onRedirect: (Url) -> Unit) {
	webViewClient = object : WebViewClient() {
		// A url that fails to parse skips the callback and loads as usual, so the callback only ever
		// gets a parsed Url.
		override fun shouldOverrideUrlLoading (view: WebView, url: String): Boolean {
			val parsedUrl = try {
				Url.parseOrThrowUnableToParse(url)
			} catch (unableToParse: UnableToParse) {
				return super.shouldOverrideUrlLoading(view, url)
			}
			// The callback runs before the default decision, and the load is not cancelled by it.
			onRedirect(parsedUrl)
			return super.shouldOverrideUrlLoading(view, url)
		}
	}
}
