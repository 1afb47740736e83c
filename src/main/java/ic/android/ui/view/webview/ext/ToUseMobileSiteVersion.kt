/*
 * Mobile-site mode is the inverse of the settings' wide-viewport flag.
 */
package ic.android.ui.view.webview.ext

import android.webkit.WebView

var WebView.toUseMobileSiteVersion: Boolean
	get() = !settings.useWideViewPort
	set(value) { settings.useWideViewPort = !value }
