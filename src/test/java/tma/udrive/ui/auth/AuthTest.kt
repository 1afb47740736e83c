/*
 * Walks the sign-in and sign-up screens by typing into fields and tapping views, then checks the
 * next started activity, the stored tokens and the profile the backend holds. Replies arrive
 * asynchronously, so every step that waits on one goes through until, which pumps the main looper
 * until a view condition holds. The helpers build on each other: enterPhone and enterCode drive
 * the first two steps, toServicesStep adds names and a city, and each test ends with a service
 * choice, a skip or an error case.
 */
package tma.udrive.ui.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.ui.auth.credentials.AdditionalAuthActivity
import tma.udrive.ui.common.cityselector.CitySelectorActivity
import tma.udrive.ui.main.MainActivity
import tma.udrive.ui.terms.TermsAndConditionsActivity

class AuthTest : AppTest() {

    private val phone = "+380671234567"

    /** Runs the main looper until [done] holds, while the app's calls to the stand-in go on (at most 5 s). */
    private fun until(done: () -> Boolean) {
        // 5_000_000_000 ns is 5 s. When the time runs out the loop simply returns, and the next
        // assertion decides the outcome.
        val end = System.nanoTime() + 5_000_000_000
        while (!done() && System.nanoTime() < end) Host.pass()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * False both when the view is absent from the current layout and when it is hidden.
     */
    private fun Activity.shows(id: Int) = findViewById<View>(id)?.isShown == true

    private fun startAuth() = Host.start(Intent(Host.application, AuthActivity::class.java))

    private fun Activity.enterPhone(number: String = phone) {
        type(R.id.phoneTextInputView, number)
        tap(R.id.nextButton)
        // The code field appearing shows that the SMS request was answered.
        until { shows(R.id.smsCodeTextInputView) }
    }

    /**
     * Defaults to the code the backend last sent to the phone; the !! fails the test if no code
     * was sent.
     */
    private fun Activity.enterCode(code: String = backend.lastSmsCode(phone)!!) {
        type(R.id.smsCodeTextInputView, code)
        tap(R.id.nextButton)
    }

    /** Opens the city selector from the city step, types [prefix], picks the only city left and hands the result back. */
    private fun Activity.pickCity(prefix: String) {
        tap(R.id.citySelectorView)
        // The selector is built from the intent the tap started, and the pending for-result
        // request is read from the shadow so the result goes back with its request code.
        val selector = Robolectric.buildActivity(CitySelectorActivity::class.java, Host.idleUntilStarted()).setup().get()
        val request = shadowOf(this).nextStartedActivityForResult
        selector.type(R.id.searchTextInputView, prefix)
        val list = selector.findViewById<ViewGroup>(R.id.citiesListView)
        // The search filters asynchronously, so this waits until one city is left.
        until { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.cityClickableView).performClick()
        // Hands the selector's result code and intent back to the auth screen, as the system does
        // when the selector finishes.
        shadowOf(this).receiveResult(request.intent, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)
        // The city label drops its placeholder once the chosen city is applied.
        until { findViewById<TextView>(R.id.citySelectorView).text.toString() != getString(R.string.selectCity) }
    }

    /** A new user up to the services step: phone, code, names, city. */
    private fun toServicesStep(auth: Activity = startAuth()) = auth.apply {
        enterPhone()
        enterCode()
        until { shows(R.id.firstNameTextInputView) }
        assertNull("tokens wait for the registration", AndroidAuthStorage.accessToken)
        type(R.id.firstNameTextInputView, "Lesya")
        type(R.id.lastNameTextInputView, "Ukrainka")
        tap(R.id.nextButton)
        // The only city matching this prefix has id 1, as the profile checks below show.
        pickCity("Ки")
        tap(R.id.nextButton)
        until { shows(R.id.servicesSelectorView) }
    }

    private fun Activity.pickService(index: Int) {
        val list = findViewById<ViewGroup>(R.id.driverServicesListView)
        // Services load from the backend, so this waits until the list has a row at index.
        until { list.childCount > index }
        list.getChildAt(index).findViewById<View>(R.id.clickableView).performClick()
    }

    /**
     * Reads the profile with the current access token, so it reflects whatever the flow stored.
     */
    private fun profile() = call("GET", "/loyalty/api/user", token = AndroidAuthStorage.accessToken)["userDto"].asJsonObject

    @Test
    fun newUserSignsUpFromLauncherToMain() {
        val auth = Host.start()
        assertTrue(auth is AuthActivity)
        toServicesStep(auth)
        // Index 1 is the Uber row, as the stored userServices confirms.
        auth.pickService(1)
        auth.tap(R.id.nextButton)
        // idleUntilStarted yields the intent the flow started, and starting it must land on Main.
        assertTrue(Host.start(Host.idleUntilStarted()!!) is MainActivity)
        val user = profile()
        assertEquals("Lesya", user["firstName"].asString)
        assertEquals(1, user["regionId"].asInt)
        assertEquals("[\"Uber\"]", user["userServices"].toString())
        assertNotNull(AndroidAuthStorage.refreshToken)
    }

    @Test
    fun phoneNumberGetsSmsCode() {
        val auth = startAuth()
        auth.enterPhone()
        assertNotNull(backend.lastSmsCode(phone))
        assertTrue(Host.visibleTexts(auth).any { phone in it })
    }

    @Test
    fun sendAgainRequestsAnotherCode() {
        val auth = startAuth()
        auth.enterPhone()
        auth.tap(R.id.sendCodeAgainTextView)
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(auth.getString(R.string.smsCodeRequestedAgain), ShadowToast.getTextOfLatestToast())
        // Two SMS requests: the first from enterPhone, the second from send-again.
        assertEquals(2, backend.log.count { it == "POST /identity/api/login/sms -> 200" })
    }

    @Test
    fun existingUserCodeStoresTokensAndOpensMain() {
        // The user already exists, so the code step logs in instead of registering and replaces
        // the token from signIn.
        val old = signIn(phone)
        val auth = startAuth()
        auth.enterPhone()
        auth.enterCode()
        assertEquals(MainActivity::class.java.name, Host.idleUntilStarted()?.component?.className)
        assertNotEquals(old, AndroidAuthStorage.accessToken)
        assertEquals(phone, profile()["phone"].asString)
    }

    @Test
    fun termsLinkShowsRulesPage() {
        val auth = startAuth()
        auth.enterPhone()
        auth.tap(R.id.acceptOfferWarningTextView)
        val terms = Host.start(Host.idleUntilStarted()!!)
        assertTrue(terms is TermsAndConditionsActivity)
        val webView = terms.findViewById<WebView>(R.id.offerContractWebView)
        // The rules page is loaded from the backend's own URL, with JavaScript on.
        assertEquals("${backend.url}/udrive/rules", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test
    fun citySelectorFiltersByPrefixAndReturnsId() {
        val selector = Host.start(Intent(Host.application, CitySelectorActivity::class.java))
        val list = selector.findViewById<ViewGroup>(R.id.citiesListView)
        // The full list has five cities and the prefix leaves one, whose id 2 comes back under
        // selectedCityId; -1 means the extra is missing.
        until { list.childCount == 5 }
        selector.type(R.id.searchTextInputView, "х")
        until { list.childCount == 1 }
        assertEquals(1, list.childCount)
        list.getChildAt(0).findViewById<View>(R.id.cityClickableView).performClick()
        assertTrue(selector.isFinishing)
        assertEquals(2, shadowOf(selector).resultIntent.getIntExtra("selectedCityId", -1))
    }

    @Test
    fun skippedServiceRegistersWithNone() {
        val auth = toServicesStep()
        // Skipping still registers the user, with the city but an empty service list, and lands on
        // Main.
        auth.tap(R.id.skipThisStepTextView)
        assertEquals(MainActivity::class.java.name, Host.idleUntilStarted()?.component?.className)
        val user = profile()
        assertEquals(1, user["regionId"].asInt)
        assertEquals(0, user["userServices"].asJsonArray.size())
        assertNotNull(AndroidAuthStorage.refreshToken)
    }

    @Test
    fun boltUserGoesToAdditionalAuth() {
        val auth = toServicesStep()
        // Index 0 is Bolt. It sends the user to the additional-auth screen and marks storage as a
        // Bolt user whose additional auth is not done yet.
        auth.pickService(0)
        auth.tap(R.id.nextButton)
        assertEquals(AdditionalAuthActivity::class.java.name, Host.idleUntilStarted()?.component?.className)
        assertEquals("[\"Bolt\"]", profile()["userServices"].toString())
        assertTrue(AndroidAuthStorage.isBoltUserService)
        assertFalse(AndroidAuthStorage.isAdditionalAuthComplete)
    }

    @Test
    fun wrongCodeIsShownAndStepKept() {
        val auth = startAuth()
        auth.enterPhone()
        val code = backend.lastSmsCode(phone)!!
        // Picks whichever of the two codes differs from the real one, so the entered code is
        // surely wrong.
        auth.enterCode(if (code == "0000") "1111" else "0000")
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(auth.getString(R.string.wrongSmsCode), ShadowToast.getTextOfLatestToast())
        assertTrue(auth.shows(R.id.smsCodeTextInputView))
        // The flow stays on the code step, and next stays clickable for another try.
        assertTrue("next may be tapped again", auth.findViewById<View>(R.id.nextButton).isClickable)
    }

    @Test
    fun connectionFailureIsShown() {
        val auth = startAuth()
        // The backend stops before the phone is sent, so the SMS request fails and the phone step
        // stays on screen with a toast.
        backend.stop()
        auth.type(R.id.phoneTextInputView, phone)
        auth.tap(R.id.nextButton)
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(auth.getString(R.string.connectionFailure), ShadowToast.getTextOfLatestToast())
        assertTrue(auth.shows(R.id.phoneTextInputView))
    }

    @Test
    fun incompleteFieldsKeepNextOff() {
        val auth = startAuth()
        // A short phone keeps next unclickable, and so does a two-digit code after a real phone
        // step. Only the one SMS request reaches the identity endpoints.
        auth.type(R.id.phoneTextInputView, "+38067123")
        assertFalse(auth.findViewById<View>(R.id.nextButton).isClickable)
        auth.enterPhone()
        auth.type(R.id.smsCodeTextInputView, "12")
        assertFalse(auth.findViewById<View>(R.id.nextButton).isClickable)
        assertEquals(1, backend.log.count { it.startsWith("POST /identity/") })
    }
}
