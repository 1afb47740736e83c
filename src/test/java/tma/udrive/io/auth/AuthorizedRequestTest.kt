/*
 * Exercises the refresh-and-retry path of authorized requests through the Toka status job. Each
 * test steers the backend's token lifetime and reads its request log. Log lines have the form
 * method, path, arrow, status, so count tells how many times a request got a given answer.
 */
package tma.udrive.io.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URLEncoder
import tma.udrive.AppTest
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.result
import tma.udrive.io.toka.getstatus.GetTokaStatusFailure
import tma.udrive.io.toka.getstatus.GetTokaStatusInput
import tma.udrive.io.toka.getstatus.GetTokaStatusOutput
import tma.udrive.io.toka.udrive.UDriveBlockingTokaApi

/** A 401 refreshes the tokens and retries once; what still fails becomes NotAuthorized. */
class AuthorizedRequestTest : AppTest() {

    /**
     * For the default user, an authorized call is answered 404 and read as NotActive.
     */
    private fun tokaStatus() = UDriveBlockingTokaApi.getStatusJob.result(GetTokaStatusInput(AndroidAuthStorage))

    private fun count(line: String) = backend.log.count { it == line }

    /** A signed-in user whose stored access token has just expired; returns that token. */
    private fun signInExpired(): String {
        signIn()
        // A negative lifetime makes the backend issue access tokens that are already expired. The
        // refresh below therefore yields a dead access token and a live refresh token, and both
        // are stored.
        backend.accessTokenSeconds = -1
        // The refresh token is URL-encoded because it goes into a form body.
        val form = "grant_type=refresh_token&refresh_token=${URLEncoder.encode(AndroidAuthStorage.refreshToken, "UTF-8")}"
        val tokens = call("POST", "/identity/connect/token", form, type = "application/x-www-form-urlencoded")
        AndroidAuthStorage.refreshToken = tokens["refresh_token"].asString
        return tokens["access_token"].asString.also { AndroidAuthStorage.accessToken = it }
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        val expired = signInExpired()
        val refresh = AndroidAuthStorage.refreshToken
        // Restoring the lifetime makes the refresh that the job performs return a usable token.
        backend.accessTokenSeconds = 3600
        assertEquals(GetTokaStatusOutput.NotActive, tokaStatus())
        assertNotEquals(expired, AndroidAuthStorage.accessToken)
        assertNotEquals(refresh, AndroidAuthStorage.refreshToken)
        // Exactly one 401 and then one 404 show the call was retried once after a single refresh
        // that replaced both tokens.
        assertEquals(listOf(1, 1), listOf(count("GET /loyalty/api/user/toka -> 401"), count("GET /loyalty/api/user/toka -> 404")))
    }

    @Test
    fun refusedRefreshIsNotAuthorized() {
        signInExpired()
        // A refresh token the backend does not know makes the refresh answer 400, and the job
        // gives up with NotAuthorized after that one attempt.
        AndroidAuthStorage.refreshToken = "unknown"
        assertEquals(GetTokaStatusFailure.NotAuthorized, tokaStatus())
        assertEquals(1, count("POST /identity/connect/token -> 400"))
    }

    @Test
    fun secondUnauthorizedIsNotRefreshedAgain() {
        signInExpired()
        // The lifetime is still -1, so the job's refresh also returns an expired token; counting
        // before and after isolates the job's own refreshes.
        val refreshes = count("POST /identity/connect/token -> 200")
        assertEquals(GetTokaStatusFailure.NotAuthorized, tokaStatus())
        assertEquals(1, count("POST /identity/connect/token -> 200") - refreshes)
        // The retry hits 401 again and is not followed by a second refresh.
        assertEquals(2, count("GET /loyalty/api/user/toka -> 401"))
    }

    @Test
    fun noTokenIsNotAuthorizedWithoutCall() {
        // Without signIn, no token is stored, so the job fails before sending any GET.
        assertEquals(GetTokaStatusFailure.NotAuthorized, tokaStatus())
        assertTrue(backend.log.none { it.startsWith("GET ") })
    }
}
