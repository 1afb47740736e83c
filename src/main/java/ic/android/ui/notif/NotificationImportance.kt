/*
 * Closed set of importance choices that createNotificationChannel maps to system levels.
 */
package ic.android.ui.notif

sealed class NotificationImportance {

    object Default : NotificationImportance()

    object Low : NotificationImportance()

}
