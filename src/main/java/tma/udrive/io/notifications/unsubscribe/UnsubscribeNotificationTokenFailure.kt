/*
 * Ways unsubscribing a notification token can fail: no connection, or a server error carrying a
 * message.
 */
package tma.udrive.io.notifications.unsubscribe

sealed class UnsubscribeNotificationTokenFailure {

    object ConnectionFailure : UnsubscribeNotificationTokenFailure()

    class ServerError(val message: String) : UnsubscribeNotificationTokenFailure()

}
