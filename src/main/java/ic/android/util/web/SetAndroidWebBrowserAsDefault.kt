/*
 * Sets the default browser creator so each get() builds a new AndroidPopupWebBrowser.
 */
package ic.android.util.web

import ic.interfaces.getter.Getter
import ic.util.web.WebBrowser
import ic.util.web.defaultWebBrowserCreator

fun setAndroidWebBrowserAsDefault () {

    defaultWebBrowserCreator = object : Getter<WebBrowser> {

        override fun get() = AndroidPopupWebBrowser()

    }

}
