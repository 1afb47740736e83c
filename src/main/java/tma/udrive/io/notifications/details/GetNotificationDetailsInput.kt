/*
 * Request for one notification's details by id, language and auth storage.
 */
package tma.udrive.io.notifications.details

import tma.udrive.io.auth.storage.AuthStorage

data class GetNotificationDetailsInput(val id: Long, val language: String, val authStorage: AuthStorage)
