/*
 * Tests the bank partner screen: showing the user's level and tariffs, activating and switching
 * cashback, the offer made to non-clients and the links out to the bank's app. open() fetches the
 * partners' goods as Main does and passes the single bank entry to SportBankActivity.start. It
 * then launches the queued intent. Every tap is followed by settle() so backend replies and
 * delayed posts land before the asserts, and backend state is read back through status() with the
 * signed-in token.
 */
package tma.udrive.ui.sportbank

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.goods.ext.getNewGoodsJob
import tma.udrive.io.goods.udriveapi.UDriveBlockingGoodsApi
import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount
import tma.udrive.newlogic.utils.getCounter
import tma.udrive.ui.auth.AuthActivity
import java.time.Duration

class SportBankTest : AppTest() {

    /** Opens the page as Main does: with the SportBank entry of the partners' goods. */
    private fun open(): Activity {
        var banks: List<BankPartnerDynamicDiscount>? = null
        // The job hands the partners' goods to its last callback; the !! on the next line needs
        // that callback to have run before getNewGoodsJob returns.
        UDriveBlockingGoodsApi.getNewGoodsJob(AndroidAuthStorage, "ru", {}, {}, {}) { banks = it.banks }
        // single fails the test unless exactly one bank entry has this partner code; a bare
        // Activity stands in as the caller.
        SportBankActivity.start(Robolectric.setupActivity(Activity::class.java), banks!!.single { it.partnerCode == "SPORTBANK" })
        return Host.start(shadowOf(Host.application).nextStartedActivity).also { settle() }
    }

    /**
     * Waits up to 2 s for an activity start, then moves the paused main looper's clock on 2 s so
     * delayed posts run as well.
     */
    private fun settle() { Host.idleUntilStarted(Duration.ofSeconds(2)); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    private fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); settle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun status(token: String) = call("GET", "/loyalty/api/users/me/sportbank", token = token)

    @Test
    fun showsBannerAndTariffs() {
        val token = signIn()
        val screen = open()
        val resources = call("GET", "/loyalty/api/users/me/sportbank/resources", token = token)
        // A freshly signed-in user is expected at level Start, with that tariff's percent and
        // limit.
        assertEquals(screen.getString(R.string.you_level_start, "Start"), screen.text(R.id.startInfoLevel))
        assertEquals("3", screen.text(R.id.discount_percent))
        assertEquals("500", screen.text(R.id.discount_limit))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.helperWrap).visibility)
        assertEquals(1, getCounter(screen))
        // These texts are taken from the backend's resources, so the checks follow the catalogue
        // rather than fixed strings.
        assertEquals(resources["bank_rate_card_issuance"].asString, screen.text(R.id.cardIssuance))
        assertEquals(resources["trips_count_start"].asString, screen.text(R.id.bottomInfoText))
    }

    @Test
    fun activatesFuelCashback() {
        val token = signIn()
        val screen = open()
        assertEquals(screen.getString(R.string.sport_to_active_cashback), screen.text(R.id.bottomBtn))
        // With no radio button touched, activation must choose fuel cashback.
        screen.tap(R.id.bottomBtn)
        val state = status(token)
        assertEquals("Active", state["status"].asString)
        assertEquals("Fuel", state["cashbackType"].asString)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.goToSportBankBtn).visibility)
    }

    @Test
    fun activatesProductsCashback() {
        val token = signIn()
        val screen = open()
        screen.tap(R.id.productsRadioButton)
        screen.tap(R.id.bottomBtn)
        assertEquals("Products", status(token)["cashbackType"].asString)
    }

    @Test
    fun changesCashbackFromNextMonth() {
        val token = signIn()
        // Setting products through the backend first makes the card already active when the screen
        // opens.
        call("PUT", "/loyalty/api/users/me/sportbank", """{"cashbackPurpose":"Products"}""", token)
        val screen = open()
        screen.tap(R.id.carAndGasRadioButton)
        // Choosing another cashback turns the button back into the activate action.
        assertEquals(screen.getString(R.string.sport_to_active_cashback), screen.text(R.id.bottomBtn))
        screen.tap(R.id.bottomBtn)
        val state = status(token)
        // While the card is active, a change waits for next month: the current type stays Products
        // and Fuel is only queued as the next one.
        assertEquals("Products", state["cashbackType"].asString)
        assertEquals("Fuel", state["nextCashbackType"].asString)
    }

    @Test
    fun nonClientIsOfferedTheBankAppAndTheClickIsLogged() {
        // This phone is expected to be outside the bank's client list, so the first tap offers
        // registration instead of activating.
        signIn("+380502222222")
        val screen = open()
        screen.tap(R.id.bottomBtn)
        assertTrue(screen.getString(R.string.sport_to_register) in Host.visibleTexts(screen))
        assertEquals(screen.getString(R.string.sport_to_save_bank_app), screen.text(R.id.bottomBtn))
        // The second click, now labelled to get the bank's app, opens the outside link, and settle
        // lets the click event reach the backend.
        screen.findViewById<View>(R.id.bottomBtn).performClick()
        assertEquals("https://bit.ly/3IxXmMk", shadowOf(Host.application).nextStartedActivity.dataString)
        settle()
        // Any method word is accepted because the event call may arrive as GET or POST.
        assertTrue(backend.log.any { it.matches(Regex("\\w+ /loyalty/api/users/me/events -> 200")) })
    }

    @Test
    fun opensTheBankAppOrItsStorePage() {
        val token = signIn()
        // Setting a cashback purpose makes the card active, so the button to the bank's app is
        // shown.
        call("PUT", "/loyalty/api/users/me/sportbank", """{"cashbackPurpose":"Fuel"}""", token)
        val screen = open()
        screen.findViewById<View>(R.id.goToSportBankBtn).performClick()
        // With the app not installed, the button opens its store page; once the package is
        // registered with the shadow package manager, the same button opens the app's own link.
        assertEquals("market://details?id=com.dyvotech.sportbank", shadowOf(Host.application).nextStartedActivity.dataString)
        shadowOf(screen.packageManager).installPackage(PackageInfo().apply { packageName = "com.dyvotech.sportbank" })
        screen.findViewById<View>(R.id.goToSportBankBtn).performClick()
        assertEquals("sportbank://sportbank.com.ua/cashback", shadowOf(Host.application).nextStartedActivity.dataString)
    }

    @Test
    fun infoButtonShowsTheCategoryText() {
        signIn()
        val screen = open()
        screen.tap(R.id.gas_info_dialog_image_button)
        val texts = Host.visibleTexts(screen)
        assertTrue(screen.getString(R.string.sport_info_dialog_azs) in texts)
        assertTrue(screen.getString(R.string.sport_cashback_gas_dash) in texts)
    }

    @Test
    fun signedOutUserIsSentToSignIn() {
        // Neither signed in nor given an entry, the screen must send the user to sign-in.
        SportBankActivity.start(Robolectric.setupActivity(Activity::class.java), null)
        assertEquals(AuthActivity::class.java, Host.start(shadowOf(Host.application).nextStartedActivity).javaClass)
    }
}
