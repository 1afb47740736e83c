/*
 * Loads a Url into the WebView through its string form.
 */
package ic.android.ui.view.webview.ext

import android.webkit.WebView
import ic.util.url.Url

fun WebView.openUrl(url: Url) {
	loadUrl(url.toString())
}
