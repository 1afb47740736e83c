package tma.udrive.io.notifications.get

import tma.udrive.io.auth.storage.AuthStorage

/**
 * Input data for loading a page of notifications.
 *
 * **/
data class GetNotificationsInput(
    val pageIndex: Int = 0,
    val pageSize: Int,
    val language: String,
    val authStorage: AuthStorage
)
