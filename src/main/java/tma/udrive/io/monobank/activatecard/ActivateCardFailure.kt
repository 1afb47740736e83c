/*
 * Lists the ways card activation can fail; only ServerError carries a message.
 */
package tma.udrive.io.monobank.activatecard

sealed class ActivateCardFailure {

	object NotAuthorized : ActivateCardFailure()

	object ConnectionFailure : ActivateCardFailure()

	class ServerError(val message: String) : ActivateCardFailure()

	object WrongCardNumber: ActivateCardFailure()
}
