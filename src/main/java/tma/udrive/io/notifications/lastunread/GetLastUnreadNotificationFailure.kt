package tma.udrive.io.notifications.lastunread

/**
 * Possible failures of loading the last unread notification.
 *
 * **/
sealed class GetLastUnreadNotificationFailure {
    object ConnectionFailure : GetLastUnreadNotificationFailure()

    /**
     * Carries the message text supplied with the failure; any string is accepted.
     */
    class ServerError(val message: String) : GetLastUnreadNotificationFailure()
}
