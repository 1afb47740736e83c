/*
 * Covers the notification history list, the details page opened from a push intent, and the app's
 * badge counter. notices reads up to 50 of the user's notifications in one backend search, and the
 * assertions compare the pages' shown texts with that data. The history lists them in the reverse
 * of the search's order: its first page holds the search's last ten, and its first card opens the
 * last one. badgeCount reads a private counter by reflection, so the tests can check that opening
 * details lowers it by one.
 */
package tma.udrive.ui.notifications

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.io.notifications.udriveapi.android.UDriveAndroidNotificationsApi
import tma.udrive.ui.notifications.details.NotificationDetailsPageActivity
import tma.udrive.ui.notifications.history.NotificationsHistoryActivity
import tma.udrive.ui.partner.PartnerActivity

/**
 * The 3000dp-tall screen keeps every card laid out and shown, so the shown-only walk can find all
 * twelve.
 */
@Config(qualifiers = "w360dp-h3000dp")
class NotificationsTest : AppTest() {

    private fun notices(token: String) = call("POST", "/push/api/notifications/search", """{"paging":{"pageSize":50}}""", token)["items"].asJsonArray.map { it.asJsonObject }

    /**
     * Addresses the details page by action string within the app's package, as a push would, with
     * the "id" extra selecting the notice.
     */
    private fun pushIntent(id: String) = Intent("udrive.ui.notifications.details.NotificationDetailsPageActivity").setPackage(Host.application.packageName).putExtra("id", id)

    private fun views(activity: Activity, id: Int): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            // Skips views that are not shown but still descends into them; their children are not
            // shown either, so they never match.
            if (view.id == id && view.isShown) found.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /**
     * The counter is a private field declared on the superclass of the API object, so it is looked
     * up there and read from that object.
     */
    private fun badgeCount() = UDriveAndroidNotificationsApi.javaClass.superclass.getDeclaredField("internalBadgeCounter").apply { isAccessible = true }.getInt(UDriveAndroidNotificationsApi)

    @Test
    fun historyShowsPagesMarksUnreadAndOpensDetails() {
        val titles = notices(signIn()).map { it["title"].asString }
        val activity = Host.start(Intent(Host.application, NotificationsHistoryActivity::class.java))
        // Of 12 notices the first page shows 10: the search's items 2 through 11 are visible and
        // item 1 is not.
        assertTrue(Host.visibleTexts(activity).containsAll(titles.drop(2)))
        assertFalse(titles[1] in Host.visibleTexts(activity))
        val cards = views(activity, R.id.containerView)
        assertEquals(10, cards.size)
        // Every card starts unread with a background. Clicking one below removes its background,
        // which marks it as read.
        assertTrue(cards.all { it.background != null })

        activity.findViewById<TextView>(R.id.downloadMoreButton).performClick()
        // Loading more starts no activity, so the idle returns null, and the list grows from 10 to
        // 12 cards.
        assertNull(Host.idleUntilStarted())
        assertTrue(Host.visibleTexts(activity).containsAll(titles))
        assertEquals(12, views(activity, R.id.containerView).size)

        val first = views(activity, R.id.containerView).first()
        first.performClick()
        assertNull(first.background)
        val next = shadowOf(Host.application).nextStartedActivity
        assertEquals(NotificationDetailsPageActivity::class.java.name, next.component?.className)
        assertTrue(titles.last() in Host.visibleTexts(Host.start(next)))
    }

    @Test
    fun pushOpensDetailsWithBannerTermsAndRoutedAction() {
        val token = signIn()
        val notice = notices(token).first()
        // The badge goes from 3 to 2 once one unread notice is opened.
        UDriveAndroidNotificationsApi.setBadgeCount(3, Host.application)
        val activity = Host.start(pushIntent(notice["id"].asString))
        Host.idleUntilStarted()
        val texts = Host.visibleTexts(activity).map { it.trim() }
        // Texts are trimmed before comparing, and the shown list becomes the assertion message on
        // failure.
        assertTrue(texts.toString(), texts.containsAll(listOf(notice["title"].asString, notice["body"].asString,
            notice["terms"].asJsonArray[0].asJsonObject["name"].asString, notice["action"].asJsonObject["text"].asString)))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bannerBlockContainer).visibility)
        assertNotNull(activity.findViewById<ImageView>(R.id.partnerLogoView).drawable)
        // Opening the details also marks the notice as read on the server.
        assertEquals("Read", notices(token).first()["status"].asString)
        assertEquals(2, badgeCount())

        activity.findViewById<TextView>(R.id.callToActionButton).performClick()
        assertEquals(PartnerActivity::class.java.name, Host.idleUntilStarted()?.component?.className)
    }

    @Test
    fun detailsOfAnotherUsersNoticeShowAnErrorAndStillCountAsSeen() {
        // (one that no other test opens: details are cached by id for the process)
        val other = notices(signIn("+380502222222"))[5]["id"].asString
        signIn()
        // The badge goes from 1 to 0 although loading failed, so the notice still counts as seen,
        // and the title is left empty.
        UDriveAndroidNotificationsApi.setBadgeCount(1, Host.application)
        val activity = Host.start(pushIntent(other))
        Host.idleUntilStarted()
        assertTrue(backend.log.contains("GET /push/api/pages/$other -> 404"))
        assertEquals(activity.getString(R.string.serverError), ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals(0, badgeCount())
    }
}
