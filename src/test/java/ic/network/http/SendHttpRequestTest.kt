/*
 * Starts an HTTP server that echoes the method, the X-Test header and the body as
 * method|header|body. The reply is encoded in windows-1251 and labelled so, and a status query
 * parameter picks the response code. The tests check what goes out, that the reply is decoded by
 * its charset, that error statuses throw HttpException, and that getFailure sorts failures.
 */
package ic.network.http

import com.sun.net.httpserver.HttpServer
import ic.network.http.job.HttpRequestFailure
import ic.network.http.job.SendHttpRequestBlockingJob
import ic.network.http.request.HttpRequest
import ic.struct.map.countable.CountableMap
import ic.throwables.IoException
import ic.util.text.charset.Charset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.net.InetSocketAddress
import java.net.ServerSocket

/** The transport: what goes out (method, headers, body) and how statuses and failures come back. */
class SendHttpRequestTest {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val status = ex.requestURI.query?.substringAfter("status=")?.toInt() ?: 200
            val reply = "${ex.requestMethod}|${ex.requestHeaders.getFirst("X-Test")}|${ex.requestBody.readBytes().decodeToString()}"
            ex.responseHeaders.add("Content-Type", "text/plain; charset=windows-1251")
            // For 401 the server sends no body, so the test checks that an empty error body reads
            // back as an empty string.
            val bytes = if (status == 401) ByteArray(0) else reply.toByteArray(java.nio.charset.Charset.forName("windows-1251"))
            // A length of -1 tells HttpServer that no body follows; 0 would mean a chunked body.
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private val base = "http://127.0.0.1:${server.address.port}/echo"

    @After fun stop() = server.stop(0)

    private fun request(method: String, query: String = "", body: String = "") = HttpRequest(
        method, base + query, CountableMap.Default("X-Test" to "v1"), Charset.UTF_8.stringToByteSequence(body)
    )

    @Test
    fun sendsMethodHeadersAndBodyAndDecodesTheReplyCharset() {
        // The body goes out as UTF-8 and comes back as windows-1251. A match therefore shows that
        // the reply is decoded by the charset named in Content-Type.
        val response = request("PUT", body = "тело").sendHttpRequest()
        assertEquals(200, response.statusCode)
        assertEquals("PUT|v1|тело", response.bodyAsString)
        assertEquals("DELETE|v1|{}", request("DELETE", body = "{}").sendHttpRequest().bodyAsString)
    }

    @Test
    fun errorStatusesAreHttpExceptionsWithTheirBody() {
        try {
            request("POST", "?status=404", "x").sendHttpRequest()
            fail()
        } catch (e: HttpException) {
            assertEquals(404, e.response.statusCode)
            assertTrue(e.response.bodyAsString.startsWith("POST|"))
        }
        val failure = SendHttpRequestBlockingJob.getFailure(
            runCatching { request("GET", "?status=401").sendHttpRequest() }.exceptionOrNull()!!
        ) as HttpRequestFailure.HttpError
        assertEquals(401 to "", failure.response.statusCode to failure.response.bodyAsString)
    }

    @Test
    fun refusedConnectionIsAConnectionFailure() {
        // Binding port 0 and closing the socket at once leaves a port nothing listens on, so the
        // connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        val thrown = runCatching { HttpRequest("GET", "http://127.0.0.1:$port/").sendHttpRequest() }.exceptionOrNull()
        assertTrue(thrown is IoException)
        assertTrue(SendHttpRequestBlockingJob.getFailure(thrown!!) is HttpRequestFailure.ConnectionFailure)
    }
}
