/*
 * Immutable state holding a single URL, used as WebBrowser's state type.
 */
package ic.util.web

import ic.util.url.Url

class WebBrowserState(val url: Url)
