/*
 * Registers a notification channel with the system on API level 26 and later, mapping
 * NotificationImportance onto NotificationManager's importance levels; on older versions it does
 * nothing.
 */
package ic.android.ui.notif

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import ic.android.BaseApplication
import ic.android.ui.notif.NotificationImportance.Default
import ic.android.ui.notif.NotificationImportance.Low

fun createNotificationChannel(
        channelId: String,
        channelName: String,
        importance: NotificationImportance = Default
) {
    // NotificationChannel does not exist before API 26, so earlier devices skip the call entirely.
    if (Build.VERSION.SDK_INT < 26) return
    (
            BaseApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            )
            .createNotificationChannel(
                    NotificationChannel(
                            channelId,
                            channelName,
                            when (importance) {
                                // The when is exhaustive over the sealed class, so any new
                                // importance needs a branch here.
                                Default -> NotificationManager.IMPORTANCE_DEFAULT
                                Low -> NotificationManager.IMPORTANCE_LOW
                            }
                    )
            )
}
