package tma.udrive.io.notifications.get

/**
 * Possible failures of loading notifications.
 *
 * **/
sealed class GetNotificationsFailure {
    /**
     * Shared singleton with no payload, so it can be compared by identity.
     */
    object ConnectionFailure : GetNotificationsFailure()

    class ServerError(val message: String) : GetNotificationsFailure()
}
