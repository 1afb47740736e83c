package tma.udrive.ui.splash

import org.junit.Assert.assertEquals
import org.junit.Test
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.main.MainActivity

class SplashTest : AppTest() {

    @Test
    fun newUserLandsOnSignIn() {
        assertEquals(AuthActivity::class.java, Host.start().javaClass)
    }

    @Test
    fun signedInUserLandsOnMain() {
        signIn()
        assertEquals(MainActivity::class.java, Host.start().javaClass)
    }
}
