/*
 * Declares the callbacks for redirect URLs and browser closing that a host implements.
 */
package ic.util.web

import ic.util.url.Url

interface WebBrowserEnvironment {

    fun notifyRedirect(url: Url)

    fun notifyBrowserClosed()

}
