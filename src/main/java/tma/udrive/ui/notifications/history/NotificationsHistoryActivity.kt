/*
 * Hosts the notifications history screen. It gives its view carrier the auth storage,
 * notifications API and image API objects, plus two navigation callbacks. Opening a notification
 * starts the details activity with the notification's id. Going to authorization clears the task's
 * activities before starting the auth screen. Other screens open this one through the companion
 * start function.
 */
package tma.udrive.ui.notifications.history

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.viewcarrier.CarrierActivity

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.udriveapi.android.UDriveAndroidImageApi
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.udriveapi.android.UDriveAndroidNotificationsApi
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.notifications.details.NotificationDetailsPageActivity

class NotificationsHistoryActivity : CarrierActivity.UnitState() {
    /**
     * Both system bars use the same opaque dark gray, written as the ARGB literal 0xFF1A1A1A and
     * converted to Int.
     */
    override fun initStatusBarDecorMode(): ActivityDecorMode.Solid =
        ActivityDecorMode.Solid(0xFF1A1A1A.toInt())

    override fun initNavigationBarDecorMode(): ActivityDecorMode.Solid =
        ActivityDecorMode.Solid(0xFF1A1A1A.toInt())

    private val authStorage: AuthStorage = AndroidAuthStorage

    private val androidNotificationsApi: AndroidNotificationsApi = UDriveAndroidNotificationsApi

    private val androidImageApi: AndroidImageApi = UDriveAndroidImageApi

    override fun initViewCarrier(): NotificationsHistoryViewCarrier {
        return NotificationsHistoryViewCarrier(authStorage = authStorage, androidNotificationsApi = androidNotificationsApi,
            androidImageApi = androidImageApi,
            goToAuthorization = ::goToAuthorization, goToNotificationDetailsPage = ::goToNotificationDetailsPage)
    }

    private fun goToNotificationDetailsPage(id: Long) {
        NotificationDetailsPageActivity.start(this, id)
    }

    private fun goToAuthorization() {
        // Finishing the affinity first closes this screen and the activities under it in the same
        // task, so pressing back from the auth screen cannot return to the history.
        finishAffinity()
        AuthActivity.start(this)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NotificationsHistoryActivity::class.java)
            // The bundle is empty, so the intent carries an extras bundle with no keys.
            intent.putExtras(Bundle())
            context.startActivity(intent)
        }
    }
}
