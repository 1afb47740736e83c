/*
 * Names the ways cashback activation can fail; only a server error carries a message.
 */
package tma.udrive.io.monobank.activatecashback

sealed class ActivateCashbackFailure {
    object NotAuthorized : ActivateCashbackFailure()
    object ConnectionFailure : ActivateCashbackFailure()
    class ServerError(
        val message: String
    ) : ActivateCashbackFailure()
}
