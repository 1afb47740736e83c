/*
 * Exposes a JavaScript-callable close() that runs the callback given at construction.
 */
package tma.udrive.ui.webview

import android.webkit.JavascriptInterface

open class MobileAppCallbacks(val closeCallback: () -> Unit) {
    @JavascriptInterface
    fun close() {
        closeCallback.invoke()
    }
}
