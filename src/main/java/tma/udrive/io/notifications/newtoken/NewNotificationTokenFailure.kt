package tma.udrive.io.notifications.newtoken

/**
 * Possible failures of registering a new notification token.
 *
 * **/
sealed class NewNotificationTokenFailure {
    object ConnectionFailure : NewNotificationTokenFailure()

    /**
     * Carries the failure message; the class defines no equality of its own.
     */
    class ServerError(val message: String) : NewNotificationTokenFailure()
}
