/*
 * Tests the push messaging service by calling its callbacks directly on a Robolectric-built
 * instance. A new token is subscribed with the backend and stored; data messages show on Main or
 * are dropped with a toast; a count sets the launcher badge; an opened notification shows its
 * page. Host.idleUntilStarted runs the work each callback posts before the assertions read logs,
 * preferences, toasts or views.
 */
package tma.udrive.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.ui.notifications.details.NotificationDetailsPageActivity
import java.time.Duration

class UdriveFirebaseMessagingServiceTest : AppTest() {

    /**
     * This is a getter, so each use builds and creates a fresh service instance.
     */
    private val service get() = Robolectric.buildService(UdriveFirebaseMessagingService::class.java).create().get()

    /**
     * Reads the token back from the preference file and key the service writes.
     */
    private fun storedToken() = Host.application.getSharedPreferences("UDRIVE_MESSAGING_TOKEN", Context.MODE_PRIVATE).getString("UDRIVE_MESSAGING_TOKEN", null)

    @Test
    fun newTokenIsSubscribedAndKept() {
        signIn()
        service.onNewToken("push-token-2")
        Host.idleUntilStarted()
        // The log is the assertion message, so a failure shows every request made.
        assertTrue(backend.log.toString(), "PUT /push/api/notifications/subscribe -> 200" in backend.log)
        assertEquals("push-token-2", storedToken())
    }

    @Test
    fun newTokenIsKeptWhenTheServerCantBeReached() {
        signIn()
        // With the backend down, the subscribe call fails, yet the token is still stored and a
        // connection-failure toast is shown.
        backend.stop()
        service.onNewToken("push-token-3")
        Host.idleUntilStarted()
        assertEquals("push-token-3", storedToken())
        assertTrue(ShadowToast.showedToast(Host.application.getString(R.string.connectionFailure)))
    }

    @Test
    fun receivedPushShowsOnMain() {
        signIn()
        val main = Host.start()
        // A data message with a title, a message and an id; its title must appear among Main's
        // visible texts once the looper has run.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("title", "Fuel is cheaper today").addData("message", "At WOG").addData("id", "2").build())
        Host.idleUntilStarted()
        assertTrue(Host.visibleTexts(main).toString(), "Fuel is cheaper today" in Host.visibleTexts(main))
    }

    @Test
    fun pushWithUnknownStatusIsDroppedWithAToast() {
        signIn()
        val main = Host.start()
        // A status the app does not know makes it skip the message and name that status in a
        // toast.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("title", "Odd status").addData("status", "Exploded").build())
        Host.idleUntilStarted()
        assertTrue("Odd status" !in Host.visibleTexts(main))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exploded"))
    }

    @Test
    fun pushCountSetsTheLauncherBadge() {
        // Registers a home activity and a receiver for the badge broadcasts, so the app finds a
        // launcher to badge.
        val packageManager = shadowOf(Host.application.packageManager)
        val home = ComponentName("launcher", "launcher.Home")
        packageManager.addActivityIfNotPresent(home)
        packageManager.addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT) })
        val badges = ComponentName("launcher", "launcher.Badges")
        packageManager.addReceiverIfNotPresent(badges)
        packageManager.addIntentFilterForReceiver(badges, IntentFilter("android.intent.action.BADGE_COUNT_UPDATE").apply { addAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE") })
        // Sends a raw receive intent: the message id makes it look like a delivered message, and
        // the count travels as the string "5".
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("notificationCount", "5").putExtra("google.message_id", "m1"))
        // Waits at most 200 ms for the posted work.
        Host.idleUntilStarted(Duration.ofMillis(200))
        // The latest broadcast with a badge count must carry 5 as an int and name the splash
        // activity as the badged class.
        val badge = shadowOf(Host.application).broadcastIntents.last { it.hasExtra("badge_count") }
        assertEquals(5, badge.getIntExtra("badge_count", 0))
        assertEquals("tma.udrive.ui.splash.SplashActivity", badge.getStringExtra("badge_count_class_name"))
    }

    @Test
    fun tapOnPushOpensItsDetails() {
        signIn()
        // The action names the details screen, setPackage keeps resolution inside the app, and the
        // id picks the page fetched from /push/api/pages/2.
        val intent = Intent("udrive.ui.notifications.details.NotificationDetailsPageActivity").setPackage(Host.application.packageName).putExtra("id", "2")
        val details = Host.start(intent)
        assertEquals(NotificationDetailsPageActivity::class.java, details.javaClass)
        assertTrue("GET /push/api/pages/2 -> 200" in backend.log)
        assertTrue(Host.visibleTexts(details).toString(), "Топливо дешевле" in Host.visibleTexts(details))
    }
}
