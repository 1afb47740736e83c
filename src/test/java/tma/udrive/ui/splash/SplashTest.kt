package tma.udrive.ui.splash

import org.junit.Assert.assertEquals
import org.junit.Test
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.ui.auth.AuthActivity

class SplashTest : AppTest() {

    @Test
    fun newUserLandsOnSignIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val activity = Host.start()
        assertEquals(AuthActivity::class.java, activity.javaClass)
        println(Host.visibleTexts(activity))
    }
}
