/*
 * Drives the screen that links a driver's service account through its real views, then checks
 * which activity starts next and what is stored locally and on the backend. Each test signs in
 * with a service listed, fills login and password, and taps send through connect. The cases are a
 * success, a wrong password, and an access token that no longer verifies.
 */
package tma.udrive.ui.auth.credentials

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.ui.main.MainActivity

class AdditionalAuthTest : AppTest() {

    /**
     * Returns the screen together with the intent Host.idleUntilStarted gives after the click. The
     * tests read that intent as the next started activity, or null when none started.
     */
    private fun connect(login: String, password: String): Pair<Activity, Intent?> {
        val screen = Host.start(Intent(Host.application, AdditionalAuthActivity::class.java))
        screen.findViewById<TextView>(R.id.etLogin).setText(login)
        screen.findViewById<TextView>(R.id.etPassword).setText(password)
        screen.findViewById<TextView>(R.id.tvSendUserCredentials).performClick()
        return screen to Host.idleUntilStarted()
    }

    @Test
    fun boltAccountConnectsAndMainIsTold() {
        val token = signIn(services = listOf("Bolt"))
        val (_, next) = connect("driver@example.com", "driver-pass")
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(AndroidAuthStorage.isSuccessAuth)
        assertTrue(AndroidAuthStorage.isAdditionalAuthComplete)
        assertTrue(AndroidAuthStorage.isVisitedAdditionalAuth)
        assertTrue(AndroidAuthStorage.authMessage!!.isNotBlank())
        // The backend's own record must show the new category, not only the local flags.
        assertEquals("B", call("GET", "/loyalty/api/user", token = token)["userDto"].asJsonObject["cardCategory"].asString)
    }

    @Test
    fun wrongPasswordShowsErrorAndStays() {
        signIn(services = listOf("Bolt"))
        val (screen, next) = connect("driver@example.com", "wrong")
        assertNull(next)
        assertFalse(screen.isFinishing)
        // A rejected password is expected to show the generic server error toast while the screen
        // stays open.
        assertEquals(screen.getString(R.string.serverError), ShadowToast.getTextOfLatestToast())
        assertFalse(AndroidAuthStorage.isAdditionalAuthComplete)
    }

    @Test
    fun expiredSessionGoesBackToSignIn() {
        val token = signIn(services = listOf("Bolt"))
        // A token that fails verification replaces the stored one, while the test keeps the valid
        // token for later calls.
        AndroidAuthStorage.accessToken = "expired.token.x"
        val (_, next) = connect("driver@example.com", "driver-pass")
        assertEquals("tma.udrive.ui.auth.AuthActivity", next?.component?.className)
        // The failed attempt must have left the backend category at its starting value.
        assertEquals("Start", call("GET", "/loyalty/api/user", token = token)["userDto"].asJsonObject["cardCategory"].asString)
        // signed in again, the user connects with the new session
        AndroidAuthStorage.accessToken = token
        assertEquals(MainActivity::class.java.name, connect("driver@example.com", "driver-pass").second?.component?.className)
    }
}
