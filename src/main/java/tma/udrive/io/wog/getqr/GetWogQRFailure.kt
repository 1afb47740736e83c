/*
 * QR request failures; only ServerError carries a message for the caller.
 */
package tma.udrive.io.wog.getqr

sealed class GetWogQRFailure {

    object NotAuthorized: GetWogQRFailure()

    object ConnectionFailure: GetWogQRFailure()

    class ServerError(val message: String): GetWogQRFailure()

}
