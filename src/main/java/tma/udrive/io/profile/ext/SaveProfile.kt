/*
 * Works like getProfile but for saving. It gives up early when there is no access token, and
 * otherwise packs every argument into a SaveProfileInput and starts saveProfileJob. Each failure
 * is reported through exactly one lambda, and onFinish comes from the job's own callback. The job
 * yields Unit, so onSuccess takes no value. Nullable arguments such as cityId, selectedService,
 * birthday and lastDriverActivity go into the input unchanged; this code does not check them.
 */
package tma.udrive.io.profile.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.profile.ProfileApi
import tma.udrive.io.profile.saveprofile.SaveProfileFailure
import tma.udrive.io.profile.saveprofile.SaveProfileInput
import tma.udrive.model.services.UserService

fun ProfileApi.saveProfile(
    authStorage: AuthStorage,
    firstName: String,
    lastName: String,
    phone: String,
    email: String,
    profileId: Long,
    cityId: Int?,
    selectedService: UserService?,
    birthday: String?,
    lastDriverActivity: String?,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: () -> Unit,
): Task? {
    // The early exit calls onFinish first and then onNotAuthorized, and returns null instead of a
    // Task. Callers that hold the result must handle null.
    if (authStorage.accessToken == null) {
        onFinish.invoke()
        onNotAuthorized.invoke()
        return null
    }

    return saveProfileJob.start(
        input = SaveProfileInput(
            authStorage = authStorage,
            firstName = firstName,
            lastName = lastName,
            phone = phone,
            email = email,
            profileId = profileId,
            cityId = cityId,
            selectedService = selectedService,
            birthday = birthday,
            lastDriverActivity = lastDriverActivity,
        ),
        callback = object : JobCallbackWithFailure<Unit, SaveProfileFailure>() {

            override fun onFinish() {
                onFinish.invoke()
            }

            override fun onFailure(failure: SaveProfileFailure) {
                // Every SaveProfileFailure case is matched here, so adding a case to the sealed
                // class makes this when fail to compile until it is handled.
                when (failure) {
                    is SaveProfileFailure.NotAuthorized -> onNotAuthorized.invoke()
                    is SaveProfileFailure.ConnectionFailure -> onConnectionFailure.invoke()
                    is SaveProfileFailure.ServerError -> onServerError.invoke(failure.message)
                }
            }

            // The Unit output carries nothing, so it is dropped.
            override fun onSuccess(output: Unit) {
                onSuccess.invoke()
            }

        }
    )
}
