/*
 * State request failures; only ServerError carries a message for the caller.
 */
package tma.udrive.io.wog.getstate

sealed class GetWogStateFailure {

    object NotAuthorized: GetWogStateFailure()

    object ConnectionFailure: GetWogStateFailure()

    class ServerError(val message: String): GetWogStateFailure()

}
