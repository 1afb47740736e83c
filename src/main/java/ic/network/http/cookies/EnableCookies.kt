/*
 * Installs a process-wide CookieManager over the store that accepts cookies only from the server
 * that set them.
 */
package ic.network.http.cookies

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore

/**
 * Lets every HttpURLConnection of the process send and keep cookies in the given store.
 */
fun enableCookies(cookieStore: CookieStore) {
	CookieHandler.setDefault(CookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER))
}
