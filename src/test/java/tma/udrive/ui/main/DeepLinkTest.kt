package tma.udrive.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.ui.gasstation.GasStationActivity
import tma.udrive.ui.partner.PartnerActivity
import tma.udrive.ui.sportbank.SportBankActivity
import tma.udrive.ui.webview.WebViewActivity
import java.time.Duration

class DeepLinkTest : AppTest() {

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://my.carshare.example$path"))

    /** Opens [intent] on Main and returns the screen Main goes on to, letting Main's 250 ms retries run. */
    private fun follow(intent: Intent): Class<out Activity>? {
        assertEquals(MainActivity::class.java, Host.start(intent).javaClass)
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            shadowOf(Host.application).nextStartedActivity?.let { return Class.forName(it.component!!.className).asSubclass(Activity::class.java) }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun partnerLinkOpensTheGasStation() {
        signIn()
        assertEquals(GasStationActivity::class.java, follow(link("/partners/wog")))
    }

    @Test
    fun linkRoutesByPartnerKind() {
        signIn()
        assertEquals(PartnerActivity::class.java, follow(link("/partners/PIZZA_DAY")))
        assertEquals(SportBankActivity::class.java, follow(link("/partners/SportBank")))
        assertEquals(WebViewActivity::class.java, follow(link("/partners/NOBODY")))
    }

    @Test
    fun linkWithoutPathOnlyToasts() {
        signIn()
        assertNull(follow(link("").setClass(Host.application, MainActivity::class.java)))
        assertEquals(Host.application.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
    }
}
