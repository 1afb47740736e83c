/*
 * Notification delivery states; new UdriveNotification instances start at Sent, not Initialized.
 */
package tma.udrive.model.notifications

enum class UdriveNotificationStatus {

    Initialized,
    Sent,
    Read,
    Failed

}
