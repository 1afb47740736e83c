/*
 * Turns the profile API's get-profile job into plain callbacks. It checks for an access token,
 * starts getProfileJob with a GetProfileInput built from the auth storage, and routes each
 * GetProfileFailure case to one of three failure lambdas. The started Task is returned to the
 * caller.
 */
package tma.udrive.io.profile.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.profile.ProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput

fun ProfileApi.getProfile(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (output: GetProfileOutput) -> Unit,
): Task? {
    // With no token, no job is started. onFinish runs before onNotAuthorized here, and null is
    // returned, so the caller gets no Task.
    if (authStorage.accessToken == null) {
        onFinish.invoke()
        onNotAuthorized.invoke()
        return null
    }

    return getProfileJob.start(
        input = GetProfileInput(authStorage),
        callback = object : JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>() {

            override fun onFinish() {
                onFinish.invoke()
            }

            override fun onFailure(failure: GetProfileFailure) {
                // RegistrationNeeded goes to onNotAuthorized, just like NotAuthorized, so callers
                // cannot tell the two apart. The when covers all four sealed cases.
                when (failure) {
                    is GetProfileFailure.NotAuthorized -> onNotAuthorized.invoke()
                    is GetProfileFailure.RegistrationNeeded -> onNotAuthorized.invoke()
                    is GetProfileFailure.ConnectionFailure -> onConnectionFailure.invoke()
                    is GetProfileFailure.ServerError -> onServerError.invoke(failure.message)
                }
            }

            override fun onSuccess(output: GetProfileOutput) {
                onSuccess.invoke(output)
            }

        }
    )
}
