/*
 * Keeps two copies of every cookie. The JDK in-memory store answers all lookups, and private
 * SharedPreferences hold one JSON string per domain|path|name key. The constructor loads the
 * saved, unexpired entries into memory. After that, add, remove and removeAll change both copies,
 * while get, getCookies and getURIs read memory only. Expiry is saved as an absolute epoch time so
 * it survives restarts.
 */
package ic.android.network.http.cookies

import android.content.Context
import org.json.JSONObject
import java.net.CookieManager
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * A [CookieStore] that keeps its cookies in SharedPreferences, so they outlive the process. The
 * matching is left to the JDK's in-memory store, which is filled from the preferences at start.
 */
class PersistentCookieStore (context: Context) : CookieStore {

	private val prefs = context.getSharedPreferences("ic.android.PersistentCookieStore", Context.MODE_PRIVATE)

	private val memoryStore = CookieManager().cookieStore

	init {
		val nowMs = System.currentTimeMillis()
		prefs.all.values.forEach { string ->
			val json = JSONObject(string as String)
			val expiresAtMs = json.optLong("expiresAtMs", -1)
			// A saved expiry at or before now means the cookie has lapsed, so it is skipped; -1
			// marks a session cookie, which is loaded.
			if (expiresAtMs in 0..nowMs) return@forEach
			val cookie = HttpCookie(json.getString("name"), json.getString("value")).apply {
				domain = json.optString("domain").ifEmpty { null }
				path = json.optString("path").ifEmpty { null }
				secure = json.getBoolean("secure")
				isHttpOnly = json.getBoolean("httpOnly")
				version = json.getInt("version")
				// Turns the absolute expiry back into seconds left: expiring at now + 90000 ms
				// gives maxAge 90.
				maxAge = if (expiresAtMs < 0) -1 else (expiresAtMs - nowMs) / 1000
			}
			memoryStore.add(json.optString("uri").ifEmpty { null }?.let(::URI), cookie)
		}
	}

	/**
	 * The same domain, path and name give the same key, so adding a cookie again overwrites its
	 * saved entry.
	 */
	private fun keyOf (cookie: HttpCookie) = "${cookie.domain}|${cookie.path}|${cookie.name}"

	override fun add (uri: URI?, cookie: HttpCookie) {
		memoryStore.add(uri, cookie)
		if (cookie.hasExpired()) {
			prefs.edit().remove(keyOf(cookie)).apply()
			return
		}
		val json = JSONObject()
			.put("uri", uri?.toString() ?: "")
			.put("name", cookie.name)
			.put("value", cookie.value)
			.put("domain", cookie.domain ?: "")
			.put("path", cookie.path ?: "")
			.put("secure", cookie.secure)
			.put("httpOnly", cookie.isHttpOnly)
			.put("version", cookie.version)
			.put("expiresAtMs", if (cookie.maxAge < 0) -1 else System.currentTimeMillis() + cookie.maxAge * 1000)
		prefs.edit().putString(keyOf(cookie), json.toString()).apply()
	}

	override fun get (uri: URI): MutableList<HttpCookie> = memoryStore.get(uri)

	override fun getCookies (): MutableList<HttpCookie> = memoryStore.cookies

	override fun getURIs (): MutableList<URI> = memoryStore.urIs

	override fun remove (uri: URI?, cookie: HttpCookie): Boolean {
		prefs.edit().remove(keyOf(cookie)).apply()
		return memoryStore.remove(uri, cookie)
	}

	override fun removeAll (): Boolean {
		prefs.edit().clear().apply()
		return memoryStore.removeAll()
	}

}
