/*
 * Exposes the settings' JavaScript switch as a readable, writable WebView property.
 */
package ic.android.ui.view.webview.ext

import android.webkit.WebView

var WebView.toEnableJavaScript: Boolean
	get() = settings.javaScriptEnabled
	set(value) { settings.javaScriptEnabled = value }
