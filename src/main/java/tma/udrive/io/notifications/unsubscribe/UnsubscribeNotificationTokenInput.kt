/*
 * Holds what an unsubscribe request needs: the auth storage and the token to drop.
 */
package tma.udrive.io.notifications.unsubscribe

import tma.udrive.io.auth.storage.AuthStorage

data class UnsubscribeNotificationTokenInput(
    val authStorage: AuthStorage,
    val notificationToken: String,
)
