/*
 * Builds a WebViewCarrier for a url whose goToAuthorization and closeWebView overrides simply
 * invoke the supplied lambdas.
 */
package tma.udrive.ui.webview

fun WebViewCarrier(
    url: String,
    goToAuthorization: () -> Unit,
    closeWebView: () -> Unit
): WebViewCarrier {
    return object : WebViewCarrier(url) {
        override fun goToAuthorization() {
            goToAuthorization.invoke()
        }

        override fun closeWebView() {
            closeWebView.invoke()
        }
    }
}
