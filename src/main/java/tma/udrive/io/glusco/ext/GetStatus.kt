/*
 * Turns the status job's callback object into a separate lambda for each outcome. Without an
 * access token, it calls onFinish and then onNotAuthorized on the calling thread and returns null,
 * so no job starts. Otherwise it starts getStatusJob and sends each failure subtype to one lambda.
 * On success it hands over the whole output, so the caller must handle both NotActive and Active.
 */
package tma.udrive.io.glusco.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.glusco.GluscoApi
import tma.udrive.io.glusco.getstatus.GetGluscoStatusFailure
import tma.udrive.io.glusco.getstatus.GetGluscoStatusInput
import tma.udrive.io.glusco.getstatus.GetGluscoStatusOutput

/**
 * Get the Glusco card status.
 *
 * *Caution: Never catches RuntimeException.*
 */
fun GluscoApi.getStatus(
    authStorage : AuthStorage,
    onFinish : () -> Unit,
    onNotAuthorized : () -> Unit,
    onConnectionFailure : () -> Unit,
    onServerError : (message : String?) -> Unit,
    onSuccess : (output : GetGluscoStatusOutput) -> Unit,
) : Task? {
    // Pre-check
    if (authStorage.accessToken == null) {
        onFinish()
        onNotAuthorized()
        // A null return tells the caller that no job was started.
        return null
    }
    // Task
    return getStatusJob.start(input = GetGluscoStatusInput(authStorage = authStorage), callback = object
        : JobCallbackWithFailure<GetGluscoStatusOutput, GetGluscoStatusFailure>() {
        override fun onFinish() {
            onFinish.invoke()
        }
        override fun onFailure(failure: GetGluscoStatusFailure) {
            // ServerError's message is non-null here, although onServerError also accepts null.
            when (failure) {
                // Common failures
                is GetGluscoStatusFailure.ConnectionFailure -> onConnectionFailure.invoke()
                is GetGluscoStatusFailure.NotAuthorized -> onNotAuthorized.invoke()
                is GetGluscoStatusFailure.ServerError -> onServerError.invoke(failure.message)
            }
        }
        override fun onSuccess(output: GetGluscoStatusOutput) {
            onSuccess.invoke(output)
        }
    })
}
