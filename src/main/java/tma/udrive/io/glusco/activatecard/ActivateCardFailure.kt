/*
 * Closed set of card activation failures, where only ServerError carries a message.
 */
package tma.udrive.io.glusco.activatecard

sealed class ActivateCardFailure {
    object NotAuthorized: ActivateCardFailure()
    object ConnectionFailure: ActivateCardFailure()
    class ServerError(val message: String): ActivateCardFailure()
}
