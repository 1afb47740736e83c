/*
 * Builds a Notification from the application context with only the ongoing flag and small icon
 * set; channelId is used only on API 26 and later.
 */
package ic.android.ui.notif

import android.app.Notification
import android.os.Build

import ic.android.BaseApplication

fun Notification(
        channelId: String,
        isOngoing: Boolean,
        smallIconResId: Int
): Notification =
        (
                if (Build.VERSION.SDK_INT < 26) {
                    // Older builders take no channel, so channelId is ignored here.
                    Notification.Builder(BaseApplication.getInstance())
                } else {
                    Notification.Builder(BaseApplication.getInstance(), channelId)
                }
                )
                .also { builder ->
                    builder.setOngoing(isOngoing)
                    builder.setSmallIcon(smallIconResId)
                }
                .build()
