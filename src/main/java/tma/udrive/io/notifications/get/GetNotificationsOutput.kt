package tma.udrive.io.notifications.get

import tma.udrive.model.notifications.UdriveNotification

/**
 * Output data of loading notifications.
 *
 * **/
class GetNotificationsOutput(
    val notifications: List<UdriveNotification>
)
