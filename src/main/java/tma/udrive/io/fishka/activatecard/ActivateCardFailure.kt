/*
 * Lists the ways card activation can fail; only ServerError carries data, a message.
 */
package tma.udrive.io.fishka.activatecard

sealed class ActivateCardFailure {
    object NotAuthorized : ActivateCardFailure()
    object ConnectionFailure : ActivateCardFailure()
    class ServerError(val message: String) : ActivateCardFailure()
    object WrongCardNumber : ActivateCardFailure()
}
