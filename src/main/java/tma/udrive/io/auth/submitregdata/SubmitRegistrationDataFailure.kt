/*
 * Models the failures of submitting registration data: no connection, or a server error with its
 * message.
 */
package tma.udrive.io.auth.submitregdata

sealed class SubmitRegistrationDataFailure {

    object ConnectionFailure : SubmitRegistrationDataFailure()

    class ServerError(val message: String) : SubmitRegistrationDataFailure()

}
