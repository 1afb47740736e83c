/*
 * The ways a status request can fail; only ServerError carries data, a non-null message.
 */
package tma.udrive.io.glusco.getstatus

sealed class GetGluscoStatusFailure {
    class ServerError(val message : String) : GetGluscoStatusFailure()
    object ConnectionFailure : GetGluscoStatusFailure()
    object NotAuthorized : GetGluscoStatusFailure()

}
