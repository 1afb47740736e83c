package tma.udrive.io.socar.getqr

/**
 * The three ways a QR request can fail, and only ServerError carries text.
 */
sealed class GetSocarQRFailure {
    object NotAuthorized : GetSocarQRFailure()
    object ConnectionFailure: GetSocarQRFailure()
    class ServerError(val message: String) : GetSocarQRFailure()
}
