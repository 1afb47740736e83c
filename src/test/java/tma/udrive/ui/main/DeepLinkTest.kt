/*
 * Checks how VIEW intents for the web host's /partners/<name> path are routed. Host.start launches
 * the intent and returns the activity it ends on, and the test compares that activity's class. A
 * fuel-station name leads to the station page, known partners lead to their own screens, and an
 * unknown name falls back to the web view.
 */
package tma.udrive.ui.main

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.ui.gasstation.GasStationActivity
import tma.udrive.ui.partner.PartnerActivity
import tma.udrive.ui.sportbank.SportBankActivity
import tma.udrive.ui.webview.WebViewActivity

class DeepLinkTest : AppTest() {

    /**
     * An empty path leaves only the host, which is the case used by the last test.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://my.carshare.example$path"))

    @Test
    fun partnerLinkOpensTheGasStation() {
        signIn()
        // The name is lowercase here, so the station lookup has to match it as given.
        assertEquals(GasStationActivity::class.java, Host.start(link("/partners/wog")).javaClass)
    }

    @Test
    fun linkRoutesByPartnerKind() {
        signIn()
        assertEquals(PartnerActivity::class.java, Host.start(link("/partners/PIZZA_DAY")).javaClass)
        assertEquals(SportBankActivity::class.java, Host.start(link("/partners/SportBank")).javaClass)
        assertEquals(WebViewActivity::class.java, Host.start(link("/partners/NOBODY")).javaClass)
    }

    @Test
    fun linkWithoutPathOnlyToasts() {
        signIn()
        // The link carries no component of its own, so setClass points it at the main activity.
        // The activity stays there and only shows the something-went-wrong toast.
        assertEquals(MainActivity::class.java, Host.start(link("").setClass(Host.application, MainActivity::class.java)).javaClass)
        assertEquals(Host.application.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
    }
}
