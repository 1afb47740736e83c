/*
 * Closed set of ways an SMS code submission can fail; only ServerError carries a message.
 */
package tma.udrive.io.auth.submitsmscode

sealed class SubmitSmsCodeFailure {
    object NotAuthorized : SubmitSmsCodeFailure()
    object ConnectionFailure : SubmitSmsCodeFailure()

    class ServerError(
        val message: String
    ) : SubmitSmsCodeFailure()

    object WrongSmsCode : SubmitSmsCodeFailure()
}
