/*
 * Lists the ways a status request can fail. ServerError alone carries a text message.
 */
package tma.udrive.io.fishka.getstatus

sealed class GetFishkaStatusFailure {
    object NotAuthorized : GetFishkaStatusFailure()
    object ConnectionFailure : GetFishkaStatusFailure()
    class ServerError(val message: String) : GetFishkaStatusFailure()
}
