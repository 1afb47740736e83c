/*
 * Exercises the dashboard after sign-in against the test backend: the header, notification card
 * and bell, banner carousel, partner categories and lists, the station carousel, the header
 * buttons, the driver-service credential prompt and a rejected session. Most tests go through
 * startMain, which signs in and polls the looper until content that loads asynchronously exists.
 * tap returns the intent of any activity started, and tests compare its class name. Views are
 * found with a private recursive walk that, unlike the shown-only helpers of the station tests,
 * also returns hidden views.
 */
package tma.udrive.ui.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.auth.credentials.AdditionalAuthActivity
import tma.udrive.ui.gasstation.GasStationActivity
import tma.udrive.ui.main.banners.BannersSlideView
import tma.udrive.ui.notifications.details.NotificationDetailsPageActivity
import tma.udrive.ui.notifications.history.NotificationsHistoryActivity
import tma.udrive.ui.partner.PartnerActivity
import tma.udrive.ui.profile.ProfileActivity
import tma.udrive.ui.service.ServiceActivity
import tma.udrive.ui.sportbank.SportBankActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** The dashboard and its Bolt prompts, from a signed-in start. */
class MainActivityTest : AppTest() {

    /**
     * A pre-order walk that starts with root itself and ignores visibility.
     */
    private fun views(root: View, id: Int): List<View> =
        listOf(root).filter { it.id == id } + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), id) } } ?: emptyList())

    private fun Activity.all(id: Int) = views(window.decorView, id)

    /** Runs the main looper until [done] holds (or 10 s pass). */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline is 10 s in nanoseconds, and Host.pass runs the looper once per turn. At the
        // deadline the loop returns silently, so the next assert is what fails.
        val end = System.nanoTime() + 10_000_000_000L
        while (!done() && System.nanoTime() < end) Host.pass()
    }

    /**
     * The default is one linked service; the credential-prompt tests pass a different list.
     */
    private fun startMain(services: List<String> = listOf("Uber")): Activity {
        signIn(services = services)
        return Host.start(Intent(Host.application, MainActivity::class.java)).also { main ->
            idleUntil { main.all(R.id.gasStationsSlideView).isNotEmpty() && main.all(R.id.bannerSwitchView).size >= 3 }
        }
    }

    private fun tap(view: View): Intent? { view.performClick(); return Host.idleUntilStarted() }

    /**
     * Each slot holds its content as its first child. first picks the slot whose content contains
     * innerId and throws NoSuchElementException when there is none.
     */
    private fun banner(main: Activity, innerId: Int) = main.all(R.id.bannerSwitchView).map { (it as ViewGroup).getChildAt(0) }.first { views(it, innerId).isNotEmpty() }

    private fun Intent?.activity() = this?.component?.className

    @Test
    fun headerShowsNameAndCardCategory() {
        val main = startMain()
        assertEquals("Taras Shevchenko", main.findViewById<TextView>(R.id.userFullNameTextView).text.toString())
        assertEquals("Level Start", main.findViewById<TextView>(R.id.cardCategoryTextView).text.toString())
        assertTrue(backend.log.contains("GET /loyalty/api/user -> 200"))
    }

    @Test
    fun lastUnreadNotificationCardAndBell() {
        val main = startMain()
        val card = main.findViewById<View>(R.id.pushNotificationContainer)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Правила", card.findViewById<TextView>(R.id.notificationTitleTextView).text.toString())
        // createdFromResId tells which drawable resource the bell was set from, so unread and read
        // states can be told apart.
        assertEquals(R.drawable.ic_notification_unread, shadowOf(main.findViewById<ImageView>(R.id.notificationIconImageView).drawable).createdFromResId)
        assertEquals(NotificationDetailsPageActivity::class.java.name, tap(card.findViewById(R.id.containerView)).activity())
    }

    @Test
    fun noUpdateAndNothingUnreadHidesThePanel() {
        val token = signIn()
        (1..12).forEach { call("GET", "/push/api/pages/$it", token = token) }
        val main = Host.start(Intent(Host.application, MainActivity::class.java))
        // Waits only for the station carousel, because the hidden card and the bell are settled by
        // the time it appears.
        idleUntil { main.all(R.id.gasStationsSlideView).isNotEmpty() }
        assertEquals(View.GONE, main.findViewById<View>(R.id.pushNotificationContainer).visibility)
        assertEquals(R.drawable.ic_notification_read, shadowOf(main.findViewById<ImageView>(R.id.notificationIconImageView).drawable).createdFromResId)
        assertFalse(Host.visibleTexts(main).contains(main.getString(R.string.update_title)))
    }

    @Test
    fun carouselHoldsStaticAndServerBannersHeaviestFirst() {
        val main = startMain()
        val slides = main.findViewById<BannersSlideView>(R.id.bannersSlideView)
        assertEquals(4, slides.itemsCount)
        // The first slot's content is the sport-bank layout, which puts it ahead of the other
        // three items.
        assertTrue(views(main.all(R.id.bannerSwitchView).first(), R.id.sportBankBannerLayoutContainer).isNotEmpty())
    }

    @Test
    fun boltBannerOpensTheService() {
        val main = startMain()
        assertEquals(ServiceActivity::class.java.name, tap(banner(main, R.id.boltBannerSwitchView)).activity())
    }

    @Test
    fun sportBankBannerShowsStatusAndOpensSportBank() {
        val main = startMain()
        val sportBank = banner(main, R.id.sportBankBannerLayoutContainer)
        // The status comes from this request, and "Connect" is the label shown while no card is
        // active.
        assertTrue(backend.log.contains("GET /loyalty/api/users/me/sportbank -> 200"))
        assertTrue(Host.visibleTexts(main).contains("Connect"))
        assertEquals(SportBankActivity::class.java.name, tap(sportBank).activity())
    }

    @Test
    fun carouselKeepsItsFourthSlotBoundAcrossFrames() {
        val main = startMain()
        val slides = main.findViewById<BannersSlideView>(R.id.bannersSlideView)
        // At rest the slots are first - 1 .. first + 2: with the first page shown, the third item is slot first + 2
        fun thirdBanner() = slides.getChildAt(2).findViewById<ViewGroup>(R.id.bannerSwitchView).getChildAt(0)
        val banner = thirdBanner()
        // Three layout passes, each idled for 100 ms, re-bind the carousel. assertSame requires
        // the third slot to keep the very same banner view instance.
        repeat(3) { slides.requestLayout(); Host.idleUntilStarted(Duration.ofMillis(100)) }
        assertSame(banner, thirdBanner())
    }

    @Test
    fun sportBankBannerOfAnActiveCardShowsDetails() {
        val token = signIn()
        // Setting a cashback purpose on the server first makes the card active, so the banner's
        // action shows the details label.
        call("PUT", "/loyalty/api/users/me/sportbank", """{"cashbackPurpose":"Fuel"}""", token)
        val main = Host.start(Intent(Host.application, MainActivity::class.java))
        idleUntil { main.all(R.id.actionView).isNotEmpty() }
        assertEquals(main.getString(R.string.detail), (main.all(R.id.actionView).first() as TextView).text.toString())
    }

    @Test
    fun monobankBannerIsNotInTheCarousel() {
        val main = startMain()
        assertTrue(main.all(R.id.monobankBannerLayoutContainer).isEmpty())
        // The carousel never even asks for that banner's data: no logged request path contains
        // /user/mono.
        assertTrue(backend.log.none { "/user/mono" in it })
    }

    @Test
    fun dynamicBannerRoutesItsActionUrl() {
        val main = startMain()
        // The server banner is found by its content id, and its action URL routes to a partner
        // page that is then started to check its text.
        val next = tap(banner(main, R.id.content))
        assertEquals(PartnerActivity::class.java.name, next.activity())
        assertTrue(Host.visibleTexts(Host.start(next!!)).contains("Скидка на пиццу"))
    }

    @Test
    fun categoryFilterShowsOnlyTheChosenCategory() {
        val main = startMain()
        val food = main.all(R.id.partnerCategoryNameTextView).first { (it as TextView).text == "Food" }
        (food.parent as View).findViewById<View>(R.id.partnerCategoryIconView).performClick()
        // Waits for the unselected categories to disappear before checking which ones remain.
        idleUntil { !Host.visibleTexts(main).contains("Gas stations") }
        val texts = Host.visibleTexts(main)
        assertTrue(texts.contains("Cafes and restaurants"))
        assertFalse(texts.contains("Gas stations") || texts.contains("Pharmacies"))
    }

    @Test
    fun gasStationCarouselShowsStandInPricesAndOpensTheStation() {
        val main = startMain()
        assertTrue(Host.visibleTexts(main).containsAll(listOf("55.99", "57.99")))
        assertEquals(GasStationActivity::class.java.name, tap(main.all(R.id.clickableView).first()).activity())
    }

    @Test
    fun otherPartnerOpensItsPage() {
        val main = startMain()
        var item = main.all(R.id.discountsListView).first { textsOf(it).contains("Абонемент") }
        // Climbs from the found list child through its parents to the nearest ancestor with the
        // item's clickable id.
        while (item.id != R.id.partnerClickableView) item = item.parent as View
        val next = tap(item)
        assertEquals(PartnerActivity::class.java.name, next.activity())
        assertTrue(Host.visibleTexts(Host.start(next!!)).contains("Save with Gym Plus"))
    }

    /**
     * Collects the text of every TextView in the subtree in pre-order, hidden ones included.
     */
    private fun textsOf(view: View): List<String> = (if (view is TextView) listOf(view.text.toString()) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textsOf(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun headerButtonsOpenProfileAndHistory() {
        val main = startMain()
        assertEquals(ProfileActivity::class.java.name, tap(main.findViewById(R.id.profileIconImageView)).activity())
        assertEquals(NotificationsHistoryActivity::class.java.name, tap(main.findViewById(R.id.notificationIconImageView)).activity())
    }

    @Test
    fun newBoltDriverIsAskedToConnectInADialog() {
        val main = startMain(listOf("Bolt"))
        // A new driver is asked in a dialog, so the in-page prompt container stays hidden. The
        // dialog's button must open the credential screen with the additional-info flag set.
        assertEquals(View.GONE, main.findViewById<View>(R.id.clMainDialogContainer).visibility)
        val dialog = ShadowDialog.getLatestDialog()!!
        val next = tap(dialog.findViewById(R.id.btnDialogSendUserCredentials))
        assertEquals(AdditionalAuthActivity::class.java.name, next.activity())
        assertTrue(next!!.getBooleanExtra("isNeedShowAdditionalInfo", false))
    }

    @Test
    fun boltDriverAskedDaysAgoIsAskedInPage() {
        signIn(services = listOf("Bolt"))
        // Backdates the stored prompt date by four days (4 × 86 400 000 ms) in the stored
        // "yyyy-MM-dd HH:mm" form. Then the prompt must appear in the page and no dialog may be
        // shown.
        AndroidAuthStorage.startAuthDialogDate = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis() - 4 * 86_400_000L))
        val main = Host.start(Intent(Host.application, MainActivity::class.java))
        idleUntil { main.findViewById<View>(R.id.clMainDialogContainer).visibility == View.VISIBLE }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(AdditionalAuthActivity::class.java.name, tap(main.findViewById(R.id.btnDialogSendUserCredentials7)).activity())
    }

    @Test
    fun connectedBoltDriverIsNotAskedAgain() {
        val token = signIn(services = listOf("Bolt"))
        // With the service already connected on the server, the dashboard should record completion
        // locally, show level B and not prompt at all.
        call("POST", "/loyalty/api/user/connect", """{"serviceType":"bolt","username":"driver@example.com","password":"driver-pass"}""", token)
        val main = Host.start(Intent(Host.application, MainActivity::class.java))
        idleUntil { AndroidAuthStorage.isAdditionalAuthComplete }
        assertTrue(AndroidAuthStorage.isAdditionalAuthComplete)
        assertEquals("Level B", main.findViewById<TextView>(R.id.cardCategoryTextView).text.toString())
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(View.GONE, main.findViewById<View>(R.id.clMainDialogContainer).visibility)
    }

    @Test
    fun rejectedSessionGoesBackToSignIn() {
        signIn()
        AndroidAuthStorage.accessToken = "expired"
        // With an expired access token and a revoked refresh token, the refresh is answered with
        // 400 and the start ends on the sign-in screen.
        AndroidAuthStorage.refreshToken = "revoked"
        assertEquals(AuthActivity::class.java, Host.start(Intent(Host.application, MainActivity::class.java)).javaClass)
        assertTrue(backend.log.contains("POST /identity/connect/token -> 400"))
    }
}
