/*
 * Exercises the gas station page under Robolectric. Tests sign in, open a station from the main
 * screen, act on the page's views, and then compare what the page shows with what the backend
 * reports for the same token. Later tests cover a page rebuilt from its intent, a user who is no
 * station's client, a session lost while on the page, and a stopped backend.
 */
package tma.udrive.ui.gasstation

import android.os.Looper
import android.widget.ImageView
import ic.android.ui.view.textinput.TextInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.partners.legacy.LegacyPartnerRepository
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.services.ServicesActivity
import java.time.Duration

class GasStationTest : AppTest() {

    @Test
    fun stationPageFromMainShowsPricesPerCategoryRefreshesAndOpensServices() {
        val token = signIn()
        val main = Host.start()
        // The first clickable item on the main screen is expected to open a station page, whose
        // intent Host.start then runs as a full activity.
        main.views(R.id.clickableView).first().performClick()
        val page = Host.start(Host.idleUntilStarted()!!)
        assertNotNull((page.view(R.id.gasStationLogoView) as ImageView).drawable)
        assertNotNull(page.bitmap(R.id.banner_image))
        // OKKO's A-95 at 56.49 for the user's level Start: 0.50 bonus, 55.99 to pay
        assertTrue(Host.visibleTexts(page).containsAll(listOf("Your level: Start", "56.49", "0.50", "55.99", "Кафе и рестораны")))
        // Switching the category must recompute the prices shown for that category.
        page.tap(R.id.categoryD)
        // at level D: 2.00 discount and 1.50 bonus (the 1.00 cashback only with monobank)
        assertTrue(Host.visibleTexts(page).containsAll(listOf("2.00", "1.50", "52.99")))

        // The card is linked straight on the backend, outside the page, so only the
        // pull-to-refresh can make the page show it.
        val card = call("POST", "/loyalty/api/user/fishka", """{"cardNumber":"9780141026626"}""", token)["cardNumber"].asString
        page.pullToRefresh()
        assertEquals(card, page.text(R.id.cardNumberTextView))

        page.view(R.id.servicesCatalogTextView).performClick()
        assertEquals(ServicesActivity::class.java.name, Host.idleUntilStarted()?.component?.className)
    }

    @Test
    fun kloPromoCodesUntilTheLimit() {
        val token = signIn()
        // One code is issued on the backend before the page opens, so the page must start with
        // that code and a remaining count of 2.
        val first = call("POST", "/loyalty/api/promo-codes/KLO", null, token)["value"].asString
        val page = openStation(Host.start(), "KLO")
        assertEquals(first, page.text(R.id.promoCodeTextView))
        assertEquals("2", page.text(R.id.availableCouponsCountTextView))

        // Each tap issues one more code. After this tap the backend holds two codes, and the
        // newest one, at index 1, must be the one shown, with its barcode drawn and the count down
        // to 1.
        page.tap(R.id.requestPromoCodeButton)
        val issued = call("GET", "/loyalty/api/promo-codes/KLO", token = token)["items"].asJsonArray
        assertEquals(2, issued.size())
        assertEquals(issued[1].asJsonObject["value"].asString, page.text(R.id.promoCodeTextView))
        assertNotNull(page.bitmap(R.id.barcodeView))
        assertEquals("1", page.text(R.id.availableCouponsCountTextView))

        // The last allowed code brings the count to 0, after which the button must stop taking
        // clicks.
        page.tap(R.id.requestPromoCodeButton)
        assertEquals("0", page.text(R.id.availableCouponsCountTextView))
        assertFalse(page.view(R.id.requestPromoCodeButton).isClickable)
    }

    @Test
    fun okkoFishkaCardActivatesAndShowsItsLimitAfterRefresh() {
        val token = signIn()
        val page = openStation(Host.start(), "OKKO")
        (page.view(R.id.cardNumberTextInputView) as TextInputView).setText("9780141026626")
        // The number typed just before is sent on activate. The refresh endpoint must then return
        // the same card the page shows.
        page.tap(R.id.activateButton)
        val card = call("GET", "/loyalty/api/user/fishka/refresh", token = token)
        assertEquals(listOf("9780141026626", "9780141026626"), listOf(card["cardNumber"].asString, page.text(R.id.cardNumberTextView)))
        assertNotNull(page.bitmap(R.id.barcodeView))
        page.pullToRefresh()
        // The balance and the limit are checked only after a pull-to-refresh. The description must
        // contain the limit that the backend returns for the card.
        assertEquals("0₴", page.text(R.id.fishkaBalanceTextView))
        assertTrue(page.text(R.id.fishkaDescription).contains("${card["limit"].asInt}"))
    }

    @Test
    fun tokaCardActivates() {
        val token = signIn()
        val page = openStation(Host.start(), "TOKA")
        // The lower layout must be present. After activation, the card number shown must equal the
        // one the backend now holds.
        assertTrue(page.views(R.id.lowerLayoutContainer).isNotEmpty())
        page.tap(R.id.activateButton)
        assertEquals(call("GET", "/loyalty/api/user/toka", token = token)["cardNumber"].asString, page.text(R.id.cardNumberTextView))
    }

    @Test
    fun wogSubscribesAfterConfirmationAndRenewsItsQrCode() {
        val token = signIn()
        val page = openStation(Host.start(), "WOG")
        // Subscribing asks for confirmation first, so until "yes" is tapped the backend must still
        // report no uDrive category.
        page.tap(R.id.subscribeBtn)
        assertFalse(call("GET", "/loyalty/api/me/wog", token = token)["isUdriveCategory"].asBoolean)
        page.tap(R.id.yes)
        val state = call("GET", "/loyalty/api/me/wog", token = token)
        assertTrue(state["isUdriveCategory"].asBoolean)
        assertEquals("0.00 ₴", page.text(R.id.wogBalanceTextView))
        assertNotNull(page.bitmap(R.id.barcodeView))

        // The baseline counts qr-code requests of any status, but the check after it counts only
        // those answered 200. The main looper is advanced past the code's validity plus one
        // second, so a validity of 60 gives 61 seconds, and the page must have renewed the code in
        // that time.
        val renewals = backend.log.count { it.startsWith("GET /loyalty/api/me/wog/qr-code") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(state["code"].asJsonObject["validity"].asLong + 1))
        Host.idleUntilStarted()
        assertTrue(backend.log.count { it.startsWith("GET /loyalty/api/me/wog/qr-code -> 200") } > renewals)
    }

    @Test
    fun socarSubscribesAfterConfirmationAndShowsItsCard() {
        val token = signIn()
        val page = openStation(Host.start(), "SOCAR")
        page.tap(R.id.subscribeBtn)
        page.tap(R.id.yes)
        assertTrue(call("GET", "/loyalty/api/me/socar", token = token)["isUdriveCategory"].asBoolean)
        // This page shows its balance in the view with the wogBalanceTextView id.
        assertEquals("0.00 ₴", page.text(R.id.wogBalanceTextView))
        assertNotNull(page.bitmap(R.id.barcodeView))
    }

    @Test
    fun thePageKeepsItsStationWhenRecreated() {
        signIn()
        // Under Robolectric, starting an activity only records the intent, so the test takes it
        // from the shadow application and builds the page from it twice.
        GasStationActivity.start(Host.start(), LegacyPartnerRepository.INSTANCE.gasStationsByServiceName.getValue("KLO"))
        val intent = shadowOf(Host.application).nextStartedActivity
        // The system stops the page, destroys it in the background and creates it again
        Robolectric.buildActivity(GasStationActivity::class.java, intent).setup().also { Host.idleUntilStarted() }.pause().stop()
        // The second instance gets no saved state, so it must recover its station from the intent
        // alone. It must not show the start-failure toast, must not finish, and must lay out its
        // logo.
        val page = Robolectric.buildActivity(GasStationActivity::class.java, intent).setup().get()
        Host.idleUntilStarted()
        assertNotEquals(page.getString(R.string.error_activity_start_failed_please_restart_the_app), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertTrue(page.views(R.id.gasStationLogoView).isNotEmpty())
    }

    @Test
    fun aStationsNonClientIsToldToSignUpThere() {
        // Signs in with a phone that is a client of no station.
        signIn("+380502222222")
        val main = Host.start()
        val okko = openStation(main, "OKKO")
        okko.tap(R.id.activateButton)
        // Each station must tell such a user to sign up with it. The third station instead hides
        // its subscribe button and shows its no-card image.
        assertTrue(Host.visibleTexts(okko).contains(okko.getString(R.string.you_dont_have_fishka_card)))
        val toka = openStation(main, "TOKA")
        toka.tap(R.id.activateButton)
        assertTrue(Host.visibleTexts(toka).contains(toka.getString(R.string.you_are_not_registered_in_toka)))
        val wog = openStation(main, "WOG")
        assertTrue(wog.views(R.id.subscribeBtn).isEmpty())
        assertTrue(wog.views(R.id.no_active_klo_image_view).isNotEmpty())
    }

    @Test
    fun aSessionLostOnThePageLeadsToSignIn() {
        signIn()
        val page = openStation(Host.start(), "KLO")
        // Both tokens are replaced, so the request is refused and a refresh cannot recover it. The
        // page must then send the user to sign-in.
        AndroidAuthStorage.accessToken = "revoked"
        AndroidAuthStorage.refreshToken = "revoked"
        page.view(R.id.requestPromoCodeButton).performClick()
        assertEquals(AuthActivity::class.java.name, Host.idleUntilStarted()?.component?.className)
    }

    @Test
    fun aConnectionFailureOnTheStationPageIsShown() {
        signIn()
        val main = Host.start()
        // The backend stops after the main screen has loaded and before the station page asks for
        // its data, so the page must show the connection-failure toast.
        backend.stop()
        openStation(main, "KLO")
        assertEquals(main.getString(R.string.connectionFailure), ShadowToast.getTextOfLatestToast())
    }
}
