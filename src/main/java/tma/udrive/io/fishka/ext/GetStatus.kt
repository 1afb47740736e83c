/*
 * Requests the card status through the API's status job and spreads the job's typed callback over
 * separate finish, success and failure lambdas. A missing access token is handled here, without
 * starting the job. Any Task the job returns is passed back to the caller.
 */
package tma.udrive.io.fishka.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.fishka.FishkaApi
import tma.udrive.io.fishka.getstatus.GetFishkaStatusFailure
import tma.udrive.io.fishka.getstatus.GetFishkaStatusInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput

fun FishkaApi.getStatus(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (GetFishkaStatusOutput) -> Unit
): Task? {
    // With no token, both callbacks run right away on the calling thread, onFinish first and then
    // onNotAuthorized. The method then returns null, so callers must accept a null Task even when
    // nothing failed.
    if (authStorage.accessToken == null) {
        onFinish()
        onNotAuthorized()
        return null
    }
    val job = this.getStatusJob
    return job.start(
        GetFishkaStatusInput(
            authStorage = authStorage
        ),
        object : JobCallbackWithFailure<GetFishkaStatusOutput, GetFishkaStatusFailure>() {

            override fun onFinish() = onFinish.invoke()

            override fun onFailure(failure: GetFishkaStatusFailure) {
                // Each failure kind maps to exactly one lambda. Only ServerError carries data, its
                // message.
                when (failure) {
                    GetFishkaStatusFailure.NotAuthorized -> onNotAuthorized()
                    GetFishkaStatusFailure.ConnectionFailure -> onConnectionFailure()
                    is GetFishkaStatusFailure.ServerError -> onServerError(failure.message)
                }
            }

            override fun onSuccess(output: GetFishkaStatusOutput) {
                onSuccess.invoke(output)
            }

        }
    )
}
