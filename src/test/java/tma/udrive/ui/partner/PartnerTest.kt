/*
 * Drives the partner page end to end under Robolectric against the test backend. Each test signs
 * in, opens Main, taps the partner row that has a given text and launches the activity that tap
 * started. The checks read the page's texts and images and follow its call to action into the next
 * started intent. For promo codes, they compare what the page lists with what the backend holds
 * for the same access token. The view helpers tap, text, view, views and bitmap come from the
 * gas-station tests.
 */
package tma.udrive.ui.partner

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.ui.gasstation.bitmap
import tma.udrive.ui.gasstation.tap
import tma.udrive.ui.gasstation.text
import tma.udrive.ui.gasstation.view
import tma.udrive.ui.gasstation.views
import tma.udrive.ui.webview.WebViewActivity

class PartnerTest : AppTest() {

    /**
     * Collects the text of every TextView in this subtree, depth first in child order; a view that
     * is neither a TextView nor a ViewGroup adds nothing.
     */
    private fun View.texts(): List<String> = if (this is TextView) listOf(text.toString()) else
        (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } }.orEmpty()

    /** Main's partner list, as the user taps the partner whose discount reads [term]. */
    private fun openPartner(term: String): Activity {
        signIn()
        // The term must equal a whole TextView text, not part of one, and the first matching row
        // in layout order is the one tapped.
        Host.start().views(R.id.partnerClickableView).first { term in it.texts() }.performClick()
        // The tap only queues an activity start; idleUntilStarted hands back that intent, which
        // must exist for the !! to pass, and Host.start then launches it.
        return Host.start(Host.idleUntilStarted()!!)
    }

    @Test
    fun partnerPageShowsItsTermsAndHowToAndItsActionOpensTheWebView() {
        val page = openPartner("Скидка")
        assertEquals("Скидка на пиццу", page.text(R.id.partner_title_text_view))
        assertNotNull(page.bitmap(R.id.partnerLogoView))
        assertNotNull(page.bitmap(R.id.banner_image))
        // containsAll ignores order but needs each listed string to equal a whole visible text.
        assertTrue(Host.visibleTexts(page).containsAll(listOf("Скидка", "15 %")))
        assertTrue(page.text(R.id.partnerDescriptionTextView).contains("Получите промокод в приложении."))
        page.view(R.id.callToActionButton).performClick()
        val next = Host.idleUntilStarted()!!
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
    }

    @Test
    fun barcodeBannerAndAStoreLinkAsTheAction() {
        val page = openPartner("Скидка на мойку")
        assertNotNull(page.bitmap(R.id.barcode_as_image))
        assertEquals("4820000000017", page.text(R.id.barcode_as_text))
        page.view(R.id.callToActionButton).performClick()
        val next = Host.idleUntilStarted()!!
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("play.google.com", next.data?.host)
    }

    @Test
    fun promoCodesAreIssuedUpToTheLimitListedAndCopied() {
        val page = openPartner("Скидка")
        val token = tma.udrive.io.auth.storage.android.AndroidAuthStorage.accessToken!!
        page.tap(R.id.requestPromoCodeButton)
        page.tap(R.id.requestPromoCodeButton)
        val issued = call("GET", "/loyalty/api/promo-codes/PIZZA_DAY", token = token)["items"].asJsonArray.map { it.asJsonObject["value"].asString }
        // The page must list the backend's codes in the backend's order, one holder per code.
        assertEquals(issued, page.views(R.id.partner_promo_code_holder).map { (it as TextView).text.toString() })
        // Two requests are expected to use up this partner's issue limit, after which no request
        // button is left on the page.
        assertTrue(page.views(R.id.requestPromoCodeButton).isEmpty())

        // Clicking the second copy button must copy the second issued code, so button order
        // follows code order.
        page.views(R.id.copy_promo_code_button)[1].performClick()
        val clipboard = Host.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(issued[1], clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(page.getString(R.string.your_promo_code_was_copied), ShadowToast.getTextOfLatestToast())
        // After one copy, exactly one code shows as struck through.
        assertEquals(1, page.views(R.id.partner_promo_code_holder_strikethrough).size)
    }
}
