/*
 * Tests the card cashback screen: choosing a category, confirming the phone, entering the card's
 * first digits, changing the category, the store link and a signed-out start. Each helper idles
 * the looper after acting, so the screen's requests finish before mono reads the resulting state
 * back from the backend. isCashbackActive treats the visibility of the active layout as the
 * screen's sign that cashback is on.
 */
package tma.udrive.ui.monobank

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import ic.android.view.maskedcodefield.MaskedCodeField
import tma.udrive.ui.auth.AuthActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonobankTest : AppTest() {

    private fun open(): Activity = Host.start(Intent(Host.application, MonobankActivity::class.java)).also { Host.idleUntilStarted() }

    private fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); Host.idleUntilStarted() }

    /**
     * Setting the field's value stands in for typing all eight digits, and the idle lets the
     * submission's requests complete.
     */
    private fun Activity.enterCard(digits: String) { findViewById<MaskedCodeField>(R.id.cardNumberField).value = digits; Host.idleUntilStarted() }

    private fun mono(token: String) = call("GET", "/loyalty/api/user/mono", token = token)

    private fun Activity.isCashbackActive() = findViewById<View>(R.id.cashbackActiveLayout).visibility == View.VISIBLE

    @Test
    fun activatesCashbackWithCardDigits() {
        val token = signIn()
        val screen = open()
        assertFalse(screen.isCashbackActive())
        // The products category is picked before activating, and it is later read back from the
        // server as "Products".
        screen.tap(R.id.products_category_cash_back_linear_layout)
        screen.tap(R.id.activateButton)
        // The confirmation step has to show the signed-in user's phone number.
        assertTrue(Host.visibleTexts(screen).any { "+380501111111" in it })
        screen.tap(R.id.confirmButton)
        screen.enterCard("53754112")
        assertTrue(screen.isCashbackActive())
        val state = mono(token)
        assertEquals("Active", state["cardStatus"].asString)
        assertEquals("Products", state["cashBackPurpose"].asString)
        assertEquals("Active", state["cashBackStatus"].asString)
    }

    @Test
    fun changesCategoryWhenActive() {
        val token = signIn()
        // A card is linked with the fuel purpose and cashback is switched on directly, so the
        // screen opens in its active state.
        call("POST", "/loyalty/api/user/mono", """{"cashBackPurpose":"Fuel","cardBin":44411100}""", token)
        call("POST", "/loyalty/api/user/mono/cashback", "{}", token)
        val screen = open()
        assertTrue(screen.isCashbackActive())
        // The first tap opens the category choice, and the second tap, after products is picked,
        // submits the change.
        screen.tap(R.id.changeCategoryButton)
        screen.tap(R.id.products_category_cash_back_linear_layout)
        screen.tap(R.id.changeCategoryButton)
        assertEquals("Products", mono(token)["cashBackPurpose"].asString)
        assertTrue(screen.isCashbackActive())
        // the notice names the new category and the first day of next month
        val notice = screen.findViewById<TextView>(R.id.cash_back_changing_info_text_view).text.toString()
        assertTrue(screen.getString(R.string.cashbackCategoryProducts) in notice)
        // Adds a month and then sets day 1. For example, 31 January becomes 28 or 29 February,
        // then 1 February. The notice may use either locale's month names.
        val next = Calendar.getInstance().apply { add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, 1) }.time
        assertTrue(listOf(Locale("ru"), Locale("uk", "UA")).any { SimpleDateFormat("dd MMMM yyyy", it).format(next) in notice })
    }

    @Test
    fun storeLinkOpensMonoInTheStore() {
        signIn()
        open().findViewById<View>(R.id.googlePlayLogo).performClick()
        val intent = shadowOf(Host.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store link must be a VIEW intent whose data carries the app's package id.
        assertTrue(intent.dataString!!.startsWith("https://app.adjust.com/"))
        assertTrue("com.ftband.mono" in intent.dataString!!)
    }

    @Test
    fun wrongCardDigitsShowTheDialogAndAskAgain() {
        val token = signIn()
        val screen = open()
        screen.tap(R.id.activateButton)
        screen.tap(R.id.confirmButton)
        // Rejected digits show the wrong-number text and clear the field. No cashback request may
        // be sent, and the 404 on the card lookup shows that no card was linked.
        screen.enterCard("12345678")
        assertTrue(screen.getString(R.string.card_number_wrong) in Host.visibleTexts(screen))
        assertEquals("", screen.findViewById<MaskedCodeField>(R.id.cardNumberField).value)
        assertFalse(backend.log.any { it.startsWith("POST /loyalty/api/user/mono/cashback") })
        assertTrue(backend.log.contains("GET /loyalty/api/user/mono -> 404"))
        // a right number on the second try still goes through
        screen.enterCard("44411199")
        assertEquals("Fuel", mono(token)["cashBackPurpose"].asString)
    }

    @Test
    fun linkedCardOnlyTurnsCashbackOn() {
        val token = signIn()
        call("POST", "/loyalty/api/user/mono", """{"cashBackPurpose":"Fuel","cardBin":53754100}""", token)
        val screen = open()
        screen.tap(R.id.activateButton)
        screen.tap(R.id.confirmButton)
        assertTrue(screen.isCashbackActive())
        assertEquals("Active", mono(token)["cashBackStatus"].asString)
        // The trailing space in the prefix leaves out /mono/cashback. The one matching POST is the
        // test's own, so the screen did not link the card again.
        assertEquals(1, backend.log.count { it.startsWith("POST /loyalty/api/user/mono ") })
    }

    @Test
    fun signedOutUserIsSentToSignIn() {
        // There is no signIn here, so opening the screen must end on the sign-in activity.
        assertEquals(AuthActivity::class.java, Host.start(Intent(Host.application, MonobankActivity::class.java)).javaClass)
    }
}
