/*
 * Base for tests that run the app under HostRunner. Before each test it starts a BackendServer on
 * a free port from a JSON catalog and publishes its URL in the udrive.api.base.url system
 * property. After each test it drains the main looper before stopping the server and clearing the
 * property. signIn registers a user through plain HTTP calls and stores the tokens in
 * AndroidAuthStorage, and call is the helper that every setup step uses.
 */
package tma.udrive

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.test.AutoCloseKoinTest
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** A test of the app in its host, against a fresh backend stand-in of its own. */
@RunWith(HostRunner::class)
abstract class AppTest : AutoCloseKoinTest() {

    lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port. The catalog path is relative to the directory
        // the tests run in.
        backend = BackendServer(0, File("stubs/backend/catalog.json")).start()
        System.setProperty("udrive.api.base.url", backend.url)
    }

    @After
    fun stopBackend() {
        // What the app posted to the main thread is delivered before the next test's app starts.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
        System.clearProperty("udrive.api.base.url")
    }

    /** A signed-in user, made straight on the stand-in (a test's precondition, not the sign-in job),
     *  with its tokens in the app's storage. Returns the access token. */
    fun signIn(phone: String = "+380501111111", services: List<String> = listOf("Uber"), regionId: Int = 1): String {
        call("POST", "/identity/api/login/sms", """{"phone":"$phone"}""")
        // The SMS code is read back from the server for this phone, and the !! fails the test if
        // none was issued.
        val code = backend.lastSmsCode(phone)!!
        val form = "grant_type=phone_number_token&phone_number=${URLEncoder.encode(phone, "UTF-8")}&verification_token=$code"
        val tokens = call("POST", "/identity/connect/token", form, type = "application/x-www-form-urlencoded")
        val access = tokens["access_token"].asString
        val servicesJson = services.joinToString(",") { "\"$it\"" }
        // Creates the user profile with the new access token, in the given region and with the
        // given services.
        call("POST", "/loyalty/api/user", """{"firstName":"Taras","lastName":"Shevchenko","phone":"$phone","regionId":$regionId,"userServices":[$servicesJson]}""", access)
        AndroidAuthStorage.accessToken = access
        AndroidAuthStorage.refreshToken = tokens["refresh_token"].asString
        return access
    }

    /** A plain call to the stand-in, for a test's setup and checks. */
    fun call(method: String, path: String, body: String? = null, token: String? = null, type: String = "application/json"): JsonObject {
        val connection = URL(backend.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", type)
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Statuses of 400 and above are read from errorStream, which may be null, hence the safe
        // call. The check then fails with the method, path, status and text.
        val text = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().decodeToString() }
        check(connection.responseCode < 400) { "$method $path: ${connection.responseCode} $text" }
        // An empty reply becomes an empty object, and a top-level array is wrapped under items, so
        // callers always get a JsonObject.
        return JsonParser.parseString(text.orEmpty().ifBlank { "{}" }).let { if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("items", it) } }
    }
}
