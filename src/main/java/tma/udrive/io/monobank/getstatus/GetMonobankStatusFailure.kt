/*
 * Ways a Monobank status request can fail; only ServerError carries a message.
 */
package tma.udrive.io.monobank.getstatus

sealed class GetMonobankStatusFailure {
    object NotAuthorized : GetMonobankStatusFailure()
    object ConnectionFailure : GetMonobankStatusFailure()
    class ServerError(val message: String) : GetMonobankStatusFailure()
}
