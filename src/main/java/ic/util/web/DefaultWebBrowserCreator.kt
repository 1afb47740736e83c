/*
 * Holds a globally settable factory for WebBrowser; reading it before assignment throws.
 */
package ic.util.web

import ic.interfaces.getter.Getter

lateinit var defaultWebBrowserCreator: Getter<WebBrowser>
