/*
 * Empties the app-wide CookieManager, so every WebView loses its cookies.
 */
package ic.android.ui.view.webview.ext

import android.webkit.CookieManager
import android.webkit.WebView

fun WebView.clearCookies() {
	CookieManager.getInstance().removeAllCookie()
}
