/*
 * Save-profile failures. Unlike get-profile failures, there is no RegistrationNeeded case.
 */
package tma.udrive.io.profile.saveprofile

sealed class SaveProfileFailure {
    object NotAuthorized : SaveProfileFailure()
    object ConnectionFailure : SaveProfileFailure()
    class ServerError(val message: String) : SaveProfileFailure()
}
