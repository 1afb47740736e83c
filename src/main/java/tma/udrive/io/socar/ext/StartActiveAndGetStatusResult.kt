/*
 * Runs getStateWithActivateCardJob rather than getStateJob, with the same GetSocarStateInput,
 * callback shape and result types as getState, so callers handle both the same way. Without an
 * access token it starts nothing, calls onFinish then onNotAuthorized, and returns null.
 */
package tma.udrive.io.socar.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.socar.SocarApi
import tma.udrive.io.socar.getstate.GetSocarStateFailure
import tma.udrive.io.socar.getstate.GetSocarStateInput
import tma.udrive.io.socar.getstate.GetSocarStateOutput

fun SocarApi.startActiveSubscribeAndGetState(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (failureMessage: String) -> Unit,
    onSuccess: (GetSocarStateOutput) -> Unit
): Task? {
    // A null return means no job was started, and both callbacks have already run within this
    // call.
    authStorage.accessToken ?: return null.also {
        onFinish()
        onNotAuthorized()
    }
    return this.getStateWithActivateCardJob.start(
        GetSocarStateInput(authStorage),
        object : JobCallbackWithFailure<GetSocarStateOutput, GetSocarStateFailure>() {
            override fun onFinish() {
                onFinish()
            }

            override fun onFailure(failure: GetSocarStateFailure) {
                // The match is exhaustive over GetSocarStateFailure, and the ServerError message
                // is passed on as failureMessage.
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
