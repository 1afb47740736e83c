package tma.udrive.io.notifications.lastunread

import tma.udrive.io.auth.storage.AuthStorage

/**
 * Input data for loading the last unread notification.
 *
 * **/
data class GetLastUnreadNotificationInput(
    val language: String,
    val authStorage: AuthStorage
)
