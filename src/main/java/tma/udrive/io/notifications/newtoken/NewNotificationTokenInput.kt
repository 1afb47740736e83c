/*
 * Holds the auth storage, push token and language for token registration; equality and hashing use
 * only token and language, so inputs differing just in storage compare equal.
 */
package tma.udrive.io.notifications.newtoken

import tma.udrive.io.auth.storage.AuthStorage

/**
 * Input data for registering a new notification token.
 *
 * **/
data class NewNotificationTokenInput(
    val authStorage: AuthStorage,
    val notificationToken: String,
    val language: String
) {
    // authStorage is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NewNotificationTokenInput

        if (notificationToken != other.notificationToken) return false
        if (language != other.language) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, keeping equal inputs in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = notificationToken.hashCode()
        result = 31 * result + language.hashCode()
        return result
    }
}
