/*
 * Requests WOG account state by starting the receiver's getStateJob, and splits the job's one
 * typed callback into separate lambdas for finish, each failure kind and success. A null access
 * token is caught before any job starts. Otherwise the AuthStorage goes in as GetWogStateInput,
 * and the started Task is returned to the caller.
 */
package tma.udrive.io.wog.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.wog.WogApi
import tma.udrive.io.wog.getstate.GetWogStateFailure
import tma.udrive.io.wog.getstate.GetWogStateInput
import tma.udrive.io.wog.getstate.GetWogStateOutput

fun WogApi.getState(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (GetWogStateOutput) -> Unit,
): Task? {
    // With no token, onFinish and then onNotAuthorized run at once and null is returned, so
    // callers must accept a null Task.
    if (authStorage.accessToken == null) {
        onFinish()
        onNotAuthorized()
        return null
    }

    return getStateJob.start(
        GetWogStateInput(authStorage),
        object : JobCallbackWithFailure<GetWogStateOutput, GetWogStateFailure>() {

            override fun onFinish() {
                onFinish.invoke()
            }

            override fun onFailure(failure: GetWogStateFailure) {
                // A GetWogStateFailure subtype with no branch here reaches no listener.
                when(failure) {
                    is GetWogStateFailure.NotAuthorized -> onNotAuthorized.invoke()
                    is GetWogStateFailure.ConnectionFailure -> onConnectionFailure.invoke()
                    is GetWogStateFailure.ServerError -> onServerError.invoke(failure.message)
                }
            }

            override fun onSuccess(output: GetWogStateOutput) {
                onSuccess.invoke(output)
            }
        }
    )
}
