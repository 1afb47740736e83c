/*
 * Tests the in-app web page reached from a notification. It checks that the page loads the rules
 * page, injects the access token into localStorage only for its own address, closes through the
 * page's JavaScript callback and keeps the token fresh. open() finds the notification whose action
 * points at the rules page, opens its details screen and follows the call to action into the web
 * view. Token refreshes are counted from the backend log of successful token requests.
 */
package tma.udrive.ui.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import java.time.Duration

class WebViewTest : AppTest() {

    /** Opens the rules page as the app does: from a notification's call to action. */
    private fun open(token: String): Pair<android.app.Activity, WebView> {
        // An empty query asks for the user's notices; first fails the test if none has the rules
        // page as its action URL.
        val notices = call("POST", "/push/api/notifications/search", "{}", token)["items"].asJsonArray.map { it.asJsonObject }
        val id = notices.first { it["action"]?.asJsonObject?.get("url")?.asString == url }["id"].asString
        // The details screen is opened by its action string, limited to this app's package.
        val details = Host.start(Intent("udrive.ui.notifications.details.NotificationDetailsPageActivity").setPackage(Host.application.packageName).putExtra("id", id))
        details.findViewById<View>(R.id.callToActionButton).performClick()
        val activity = Host.start(Host.idleUntilStarted()!!)
        return activity to activity.findViewById(R.id.webview_widget)
    }

    /**
     * A getter, so the address carries the port the backend actually bound.
     */
    private val url get() = backend.url + "/udrive/rules"

    private fun refreshes() = backend.log.count { it == "POST /identity/connect/token -> 200" }

    @Test
    fun loadsItsPageGivesItTheTokenAndClosesFromThePage() {
        val (activity, webView) = open(signIn())
        val page = shadowOf(webView)
        // (the page's address may come from the details cache, which a test before this one filled)
        val url = page.lastLoadedUrl
        assertTrue(url, url.endsWith("/udrive/rules"))

        webView.evaluateJavascript("/* mark */", null)
        // A page start at another address must inject nothing, so the last script is still the
        // marker.
        page.webViewClient.onPageStarted(webView, "https://elsewhere.example/", null)
        assertEquals("/* mark */", page.lastEvaluatedJavascript)
        page.webViewClient.onPageStarted(webView, url, null)
        assertEquals("localStorage.setItem('user-token','${AndroidAuthStorage.accessToken}');", page.lastEvaluatedJavascript)

        (page.getJavascriptInterface("MobileAppCallbacks") as MobileAppCallbacks).close()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refreshesTheTokenOnResumeAndAgainNearItsExpiry() {
        // The test expects the near-expiry refresh of a 61-second token to fall due within the 2 s
        // the main looper is moved on below.
        backend.accessTokenSeconds = 61
        val old = signIn()
        val (_, webView) = open(old)
        Host.idleUntilStarted(Duration.ofSeconds(1))
        val refreshed = refreshes()
        assertTrue(refreshed >= 1)
        assertNotEquals(old, AndroidAuthStorage.accessToken)
        // a refresh stores its token on its own thread before the page is handed it on the main one
        var stored = ""
        // Polls up to 50 passes and rebuilds the expected script each time, because the stored
        // token can still change while waiting.
        for (i in 1..50) {
            stored = "localStorage.setItem('user-token','${AndroidAuthStorage.accessToken}');"
            if (shadowOf(webView).lastEvaluatedJavascript == stored) break
            Host.pass()
        }
        assertEquals(stored, shadowOf(webView).lastEvaluatedJavascript)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Host.idleUntilStarted(Duration.ofSeconds(1))
        assertTrue(refreshes() > refreshed)
    }
}
