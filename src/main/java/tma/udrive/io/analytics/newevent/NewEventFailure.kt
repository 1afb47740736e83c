/*
 * Failure kinds an event send can report; only ServerError carries a message.
 */
package tma.udrive.io.analytics.newevent

sealed class NewEventFailure {

	object NotAuthorized : NewEventFailure()

	object ConnectionFailure : NewEventFailure()

	class ServerError(val message: String) : NewEventFailure()

}
