package ic.android.service.ext

import android.app.Notification
import android.app.Service

/**
 * Every call reuses the same notification id, so later calls replace the same notification.
 */
fun Service.makeForeground(notification: Notification) {
    // Fixed notification id for the foreground service
    startForeground(8192, notification)
}
