/*
 * Starts the SocarApi state job for the stored user and turns its typed failures into separate
 * lambdas. With no access token nothing is started, onFinish and onNotAuthorized run at once, and
 * null is returned.
 */
package tma.udrive.io.socar.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.socar.SocarApi
import tma.udrive.io.socar.getstate.GetSocarStateFailure
import tma.udrive.io.socar.getstate.GetSocarStateInput
import tma.udrive.io.socar.getstate.GetSocarStateOutput

fun SocarApi.getState(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (failureMessage: String) -> Unit,
    onSuccess: (GetSocarStateOutput) -> Unit
): Task? {
    // This is the same order as the other wrappers, with onFinish first and then onNotAuthorized.
    authStorage.accessToken ?: return null.also {
        onFinish()
        onNotAuthorized()
    }
    // Returns the Task from start, and the callback forwards onFinish and onSuccess unchanged.
    return this.getStateJob.start(
        GetSocarStateInput(authStorage),
        object : JobCallbackWithFailure<GetSocarStateOutput, GetSocarStateFailure>() {
            override fun onFinish() {
                onFinish()
            }

            override fun onFailure(failure: GetSocarStateFailure) {
                // Each GetSocarStateFailure subtype maps to one lambda, and ServerError alone
                // carries a message for onServerError.
                when (failure) {
                    GetSocarStateFailure.NotAuthorized ->
                        onNotAuthorized()

                    GetSocarStateFailure.ConnectionFailure ->
                        onConnectionFailure()

                    is GetSocarStateFailure.ServerError ->
                        onServerError(failure.message)
                }
            }

            override fun onSuccess(output: GetSocarStateOutput) {
                onSuccess(output)
            }
        }
    )
}
