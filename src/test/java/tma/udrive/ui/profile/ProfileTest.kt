/*
 * Covers the profile screen: showing the data the backend holds, editing and saving when the user
 * goes back, saving after the access token has to be refreshed, going to sign-in when it cannot
 * be, logging out, and the support links. Every save is checked against the backend's own record,
 * read with the helper user.
 */
package tma.udrive.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.msa.dateedittext.DateEditText
import ic.android.ui.view.textinput.TextInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.model.services.DriverService
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.common.servicesselector.ServicesSelectorView
import tma.udrive.ui.util.beautifyDate

@Config(qualifiers = "w360dp-h3000dp")
class ProfileTest : AppTest() {

    /**
     * Reads the backend's record with the token passed in, not with the one the app stored.
     */
    private fun user(token: String): JsonObject = call("GET", "/loyalty/api/user", token = token)["userDto"].asJsonObject

    /**
     * Starts the profile screen and then calls Host.idleUntilStarted, ignoring the intent it
     * returns.
     */
    private fun start(): Activity = Host.start(Intent(Host.application, ProfileActivity::class.java)).also { Host.idleUntilStarted() }

    /**
     * Searches the window depth first for a TextView whose text equals the given text exactly. It
     * then climbs to the nearest view with a click listener and clicks that, so a label inside a
     * clickable row clicks the row. If no match exists the !! throws, and if no ancestor has a
     * listener, the cast fails once the climb passes the root.
     */
    private fun clickText(activity: Activity, text: String) {
        // Gives the view itself when it matches, otherwise the first match among its children, or
        // null for a leaf that does not match.
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view = find(activity.window.decorView)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    @Test
    fun showsTheProfile() {
        val token = signIn()
        val dto = user(token)
        // The profile is written on the backend before the screen opens, so every value and the
        // single selected service must appear as stored.
        call("PUT", "/loyalty/api/user", """{"id":${dto["id"]},"firstName":"Taras","lastName":"Shevchenko","regionId":1,"email":"taras@example.com","birthday":"1990-02-01T00:00:00Z","userServices":["Uber"]}""", token)
        val activity = start()
        val texts = Host.visibleTexts(activity)
        // Dates are compared after beautifyDate, the formatting the screen is expected to apply.
        // The list of texts is the failure message.
        assertTrue(texts.toString(), texts.containsAll(listOf("Taras", "Shevchenko", "+380501111111", "taras@example.com", "1990-02-01T00:00:00Z".beautifyDate(),
            dto["regionName"].asString, "With uDrive since " + dto["createdOn"].asString.beautifyDate())))
        assertEquals(DriverService.UBER, activity.findViewById<ServicesSelectorView>(R.id.servicesSelectorView).selectedService)
    }

    @Test
    fun editsAndSavesWhereEditingEnds() {
        val token = signIn()
        val activity = start()
        activity.findViewById<View>(R.id.editButton).performClick()
        activity.findViewById<View>(R.id.edit_location_text_view).performClick()
        // Types part of a region name and idles so the matching regions are listed before
        // clickText looks for the full name.
        activity.findViewById<TextInputView>(R.id.searchTextInputView).setText("Харь")
        Host.idleUntilStarted()
        clickText(activity, "Харьков")
        activity.findViewById<View>(R.id.changeCategoryButton).performClick()
        activity.findViewById<TextInputView>(R.id.first_name_text_input_view).setText("Ivan")
        activity.findViewById<TextInputView>(R.id.email_text_input_view).setText("ivan@example.com")
        // The digits are read as day, month and year, as the saved birthday in the assertion below
        // shows.
        activity.findViewById<DateEditText>(R.id.edit_date_of_birth_text_view).setText("05031991")

        // Nothing is saved until the back button. The single request that follows must carry every
        // field edited above.
        activity.findViewById<View>(R.id.backButton).performClick()
        Host.idleUntilStarted()
        val dto = user(token)
        assertEquals(listOf("Ivan", "ivan@example.com", "1991-03-05T00:00:00Z", "2"), listOf("firstName", "email", "birthday", "regionId").map { dto[it].asString })
        assertTrue(activity.isFinishing)
        // The screen must finish with a result intent that has isProfileChanged set to true.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isProfileChanged", false))
    }

    @Test
    fun savesAfterTheSessionWasRefreshed() {
        // Tokens issued from here on last two seconds. The lifetime goes back to an hour before
        // the save, so the refreshed token stays valid.
        backend.accessTokenSeconds = 2
        signIn()
        val activity = start()
        backend.accessTokenSeconds = 3600
        activity.findViewById<View>(R.id.editButton).performClick()
        activity.findViewById<TextInputView>(R.id.last_name_text_input_view).setText("Franko")
        // Waits past the two seconds on the real clock. The save then gets a 401, which the log
        // must show, and it must refresh the token and retry with the new one.
        Thread.sleep(2100)
        activity.findViewById<View>(R.id.backButton).performClick()
        Host.idleUntilStarted()
        assertTrue(backend.log.contains("PUT /loyalty/api/user -> 401"))
        assertEquals("Franko", user(AndroidAuthStorage.accessToken!!)["lastName"].asString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saveWithAnEndedSessionGoesToSignIn() {
        signIn()
        val activity = start()
        activity.findViewById<View>(R.id.editButton).performClick()
        // Both tokens are unusable, so neither the save nor a refresh can succeed, and the screen
        // must hand over to sign-in.
        AndroidAuthStorage.accessToken = "expired.token.x"
        AndroidAuthStorage.refreshToken = "revoked"
        activity.findViewById<View>(R.id.backButton).performClick()
        assertEquals(AuthActivity::class.java.name, Host.idleUntilStarted()?.component?.className)
    }

    @Test
    fun logoutUnsubscribesClearsTheSessionAndGoesToSignIn() {
        val token = signIn()
        // A messaging token is stored in the preferences and subscribed on the backend, so logout
        // has a subscription to remove.
        Host.application.getSharedPreferences("UDRIVE_MESSAGING_TOKEN", 0).edit().putString("UDRIVE_MESSAGING_TOKEN", "push-1").commit()
        call("PUT", "/push/api/notifications/subscribe", """{"notificationToken":"push-1"}""", token)
        val activity = start()
        activity.findViewById<View>(R.id.logoutTextView).performClick()
        assertEquals(AuthActivity::class.java.name, Host.idleUntilStarted()?.component?.className)
        // Logout must unsubscribe on the backend, clear both stored tokens, and finish the screen.
        assertTrue(backend.log.contains("DELETE /push/api/notifications/unsubscribe -> 200"))
        assertEquals(listOf(null, null), listOf(AndroidAuthStorage.accessToken, AndroidAuthStorage.refreshToken))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logoutThatFailsKeepsTheSession() {
        val token = signIn()
        val activity = start()
        // With the backend stopped, logout must change nothing: no activity starts, the token
        // stays, and a connection-failure toast is shown.
        backend.stop()
        activity.findViewById<View>(R.id.logoutTextView).performClick()
        assertNull(Host.idleUntilStarted())
        assertEquals(token, AndroidAuthStorage.accessToken)
        assertEquals(activity.getString(R.string.connectionFailure), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun supportLinksOpenOutsideApps() {
        signIn()
        val activity = start()
        // Each click's started intent is reduced to its action, decoded data and target package.
        // Uri.decode undoes percent-escapes so the data matches the raw resource strings.
        val started = listOf(R.id.telegramButton, R.id.viberButton, R.id.supportButton, R.id.helpTextView, R.id.aboutUdriveTextView).map {
            activity.findViewById<View>(it).performClick()
            shadowOf(Host.application).nextStartedActivity.let { intent -> listOf(intent.action, Uri.decode(intent.data.toString()), intent.`package`) }
        }
        // Only the second link names a package, and only the phone link dials rather than views.
        assertEquals(listOf(
            listOf(Intent.ACTION_VIEW, activity.getString(R.string.support_telegram), null),
            listOf(Intent.ACTION_VIEW, activity.getString(R.string.support_viber), "com.viber.voip"),
            listOf(Intent.ACTION_DIAL, "tel:" + activity.getString(R.string.support_phone), null),
            listOf(Intent.ACTION_VIEW, activity.getString(R.string.help_page_url), null),
            listOf(Intent.ACTION_VIEW, "https://service.example/rates", null)), started)
    }
}
