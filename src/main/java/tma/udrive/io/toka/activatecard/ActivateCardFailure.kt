/*
 * Closed set of card activation failures; only ServerError carries a message text.
 */
package tma.udrive.io.toka.activatecard

sealed class ActivateCardFailure {
    object NotAuthorized : ActivateCardFailure()
    object ConnectionFailure : ActivateCardFailure()
    class ServerError(val message: String) : ActivateCardFailure()
}
