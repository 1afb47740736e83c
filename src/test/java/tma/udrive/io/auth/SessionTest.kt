/*
 * Checks how launching the app handles an expired session. A session that can be refreshed lands
 * on Main with a new token; a refused refresh lands on sign-in. Both tests prepare storage through
 * signInExpired before Host.start.
 */
package tma.udrive.io.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.main.MainActivity

class SessionTest : AppTest() {

    /** A signed-in user whose access token has run out. */
    private fun signInExpired(): String {
        signIn()
        // A zero lifetime makes this refresh return an access token that has already run out. The
        // lifetime goes back to 3600 before the app starts, so the app's own refresh gets a
        // lasting token.
        backend.accessTokenSeconds = 0
        val tokens = call("POST", "/identity/connect/token", "grant_type=refresh_token&refresh_token=${AndroidAuthStorage.refreshToken}", type = "application/x-www-form-urlencoded")
        backend.accessTokenSeconds = 3600
        AndroidAuthStorage.refreshToken = tokens["refresh_token"].asString
        return tokens["access_token"].asString.also { AndroidAuthStorage.accessToken = it }
    }

    @Test
    fun expiredTokenIsRefreshedSilently() {
        val expired = signInExpired()
        assertEquals(MainActivity::class.java, Host.start().javaClass)
        assertNotEquals(expired, AndroidAuthStorage.accessToken)
        // sign-in, the expiring refresh above, and one refresh, shared by all of Main's calls
        assertEquals(3, backend.log.count { it == "POST /identity/connect/token -> 200" })
    }

    @Test
    fun refusedRefreshSendsToSignIn() {
        signInExpired()
        // The backend refuses this refresh token, so the app's refresh is answered 400 and
        // launching ends on AuthActivity instead of Main.
        AndroidAuthStorage.refreshToken = "revoked"
        assertEquals(AuthActivity::class.java, Host.start().javaClass)
        assertTrue("POST /identity/connect/token -> 400" in backend.log)
    }
}
