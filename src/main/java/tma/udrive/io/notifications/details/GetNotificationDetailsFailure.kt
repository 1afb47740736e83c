/*
 * Failures of the details job; being sealed, callers' when needs no else.
 */
package tma.udrive.io.notifications.details

sealed class GetNotificationDetailsFailure {
    object ConnectionFailure: GetNotificationDetailsFailure()

    class ServerError(val message: String): GetNotificationDetailsFailure()
}
