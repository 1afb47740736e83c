/*
 * Checks where launching the app lands: sign-in for a new user and Main once signed in. It also
 * checks that a stored push token is uploaded on the way, and that a refused upload is only shown
 * as a toast while routing goes on.
 */
package tma.udrive.ui.splash

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.main.MainActivity

class SplashTest : AppTest() {

    /**
     * commit() writes synchronously, so the token is stored before the launch reads it.
     */
    private fun storePushToken(token: String) = Host.application.getSharedPreferences("UDRIVE_MESSAGING_TOKEN", Context.MODE_PRIVATE)
        .edit().putString("UDRIVE_MESSAGING_TOKEN", token).commit()

    @Test
    fun newUserLandsOnSignIn() {
        assertEquals(AuthActivity::class.java, Host.start().javaClass)
    }

    @Test
    fun signedInUserLandsOnMain() {
        signIn()
        assertEquals(MainActivity::class.java, Host.start().javaClass)
    }

    @Test
    fun signedInUserWithPushTokenSubscribes() {
        signIn()
        storePushToken("push-token-1")
        assertEquals(MainActivity::class.java, Host.start().javaClass)
        assertTrue(backend.log.toString(), "PUT /push/api/notifications/subscribe -> 200" in backend.log)
    }

    @Test
    fun refusedTokenUploadIsToldButRoutingGoesOn() {
        signIn()
        // The backend refuses a blank push token with 400, the case where the app must show the
        // server-error toast yet still open Main.
        storePushToken("")
        assertEquals(MainActivity::class.java, Host.start().javaClass)
        assertTrue("PUT /push/api/notifications/subscribe -> 400" in backend.log)
        assertTrue(ShadowToast.showedToast(Host.application.getString(R.string.serverError)))
    }
}
