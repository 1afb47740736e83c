/*
 * Closed set of get-profile outcomes that are not success. Only ServerError carries data: its
 * message.
 */
package tma.udrive.io.profile.getprofile

sealed class GetProfileFailure {
    object NotAuthorized : GetProfileFailure()
    object ConnectionFailure : GetProfileFailure()
    class ServerError(val message: String) : GetProfileFailure()
    object RegistrationNeeded : GetProfileFailure()
}
