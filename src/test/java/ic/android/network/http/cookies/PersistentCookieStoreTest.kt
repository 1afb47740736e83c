/*
 * Runs a local HTTP server that sets each request's query string as a cookie and echoes back the
 * Cookie header it received. Three requests go out: the first sets session, the second sets old,
 * and the third expires old with a past Expires date. The third reply shows that both cookies were
 * still sent before that expiry. A new PersistentCookieStore over the same application then
 * returns only session, which shows that storage outlives the in-memory store and honours expiry.
 */
package ic.android.network.http.cookies

import com.sun.net.httpserver.HttpServer
import ic.network.http.request.HttpRequest
import ic.network.http.sendHttpRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import tma.udrive.AppTest
import tma.udrive.Host
import java.net.InetSocketAddress
import java.net.URI

/** The app's cookies (BaseApplication turns them on): sent back on later calls and kept across a restart. */
class PersistentCookieStoreTest : AppTest() {

    @Test
    fun cookiesAreSentBackAndOutliveTheStore() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            ex.responseHeaders.add("Set-Cookie", ex.requestURI.query)
            val bytes = ex.requestHeaders.getFirst("Cookie").orEmpty().toByteArray()
            ex.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/"
            HttpRequest("GET", "$url?session=abc").sendHttpRequest()
            HttpRequest("GET", "$url?old=1").sendHttpRequest()
            val sent = HttpRequest("GET", "$url?old=1;%20Expires=Thu,%2001%20Jan%201970%2000:00:00%20GMT").sendHttpRequest().bodyAsString
            assertEquals(setOf("session=abc", "old=1"), sent.split("; ").toSet())
            val restarted = PersistentCookieStore(Host.application)
            assertEquals(listOf("session=abc"), restarted.get(URI(url)).map { it.toString() })
        } finally {
            server.stop(0)
        }
    }
}
