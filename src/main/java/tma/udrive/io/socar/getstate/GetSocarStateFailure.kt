package tma.udrive.io.socar.getstate

/**
 * The three ways a state request can fail, and only ServerError carries text.
 */
sealed class GetSocarStateFailure {
    object NotAuthorized : GetSocarStateFailure()
    object ConnectionFailure : GetSocarStateFailure()
    class ServerError(val message: String) : GetSocarStateFailure()
}
