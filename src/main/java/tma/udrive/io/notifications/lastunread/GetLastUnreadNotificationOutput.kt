package tma.udrive.io.notifications.lastunread

import tma.udrive.model.notifications.UdriveNotification

/**
 * Output data of loading the last unread notification.
 *
 * **/
class GetLastUnreadNotificationOutput(
    val lastUnread: UdriveNotification?,
    val notificationCount: Int,
)
