package tma.udrive.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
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

class UdriveFirebaseMessagingServiceTest : AppTest() {

    private val service get() = Robolectric.buildService(UdriveFirebaseMessagingService::class.java).create().get()

    private fun storedToken() = Host.application.getSharedPreferences("UDRIVE_MESSAGING_TOKEN", Context.MODE_PRIVATE).getString("UDRIVE_MESSAGING_TOKEN", null)

    @Test
    fun newTokenIsSubscribedAndKept() {
        signIn()
        service.onNewToken("push-token-2")
        Host.idleUntilStarted()
        assertTrue(backend.log.toString(), "PUT /push/api/notifications/subscribe -> 200" in backend.log)
        assertEquals("push-token-2", storedToken())
    }

    @Test
    fun newTokenIsKeptWhenTheServerCantBeReached() {
        signIn()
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
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("title", "Fuel is cheaper today").addData("message", "At WOG").addData("id", "2").build())
        Host.idleUntilStarted()
        assertTrue(Host.visibleTexts(main).toString(), "Fuel is cheaper today" in Host.visibleTexts(main))
    }

    @Test
    fun pushWithUnknownStatusIsDroppedWithAToast() {
        signIn()
        val main = Host.start()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("title", "Odd status").addData("status", "Exploded").build())
        Host.idleUntilStarted()
        assertTrue("Odd status" !in Host.visibleTexts(main))
        assertTrue(ShadowToast.getTextOfLatestToast() != null)
    }

    @Test
    fun pushCountSetsTheLauncherBadge() {
        val packageManager = shadowOf(Host.application.packageManager)
        packageManager.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher"; name = "launcher.Home" } })
        listOf("android.intent.action.BADGE_COUNT_UPDATE", "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE").forEach {
            packageManager.addResolveInfoForIntent(Intent(it), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher"; name = "launcher.Badges" } })
        }
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("notificationCount", "5").putExtra("google.message_id", "m1"))
        val badge = shadowOf(Host.application).broadcastIntents.last { it.hasExtra("badge_count") }
        assertEquals(5, badge.getIntExtra("badge_count", 0))
        assertEquals(ComponentName(Host.application, "tma.udrive.ui.splash.SplashActivity").className, badge.getStringExtra("badge_count_class_name"))
    }

    @Test
    fun tapOnPushOpensItsDetails() {
        signIn()
        val intent = Intent("udrive.ui.notifications.details.NotificationDetailsPageActivity").setPackage(Host.application.packageName).putExtra("id", "2")
        val details = Host.start(intent)
        assertEquals(NotificationDetailsPageActivity::class.java, details.javaClass)
        assertTrue("GET /push/api/pages/2 -> 200" in backend.log)
        assertTrue(Host.visibleTexts(details).toString(), "Топливо дешевле" in Host.visibleTexts(details))
    }
}
