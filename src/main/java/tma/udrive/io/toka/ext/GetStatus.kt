/*
 * Wraps a TokaApi's status job behind plain lambdas, in the same way as card activation. A local
 * access-token check comes first, then the job's failure subtypes are split into separate
 * callbacks. Unlike activation, the whole output is handed on so the caller can tell Active from
 * NotActive.
 */
package tma.udrive.io.toka.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.toka.TokaApi
import tma.udrive.io.toka.getstatus.GetTokaStatusFailure
import tma.udrive.io.toka.getstatus.GetTokaStatusInput
import tma.udrive.io.toka.getstatus.GetTokaStatusOutput

/**
 * Checks if a Toka card is active.
 *
 * ### Returns
 * A [Task] that can be canceled to abort the process.
 *
 * May be null if the state is not allowed to do this.
 */
fun TokaApi.getStatus(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (errorMessage: String) -> Unit,
    onSuccess: (GetTokaStatusOutput) -> Unit,
): Task? {
    // With no access token the job is never started; onFinish runs first, then onNotAuthorized,
    // and null is returned.
    if (authStorage.accessToken == null) {

        onFinish()
        onNotAuthorized()
        return null
    } else {

        // Whatever Task the job returns, including null, goes straight back to the caller.
        return getStatusJob.start(
            input = GetTokaStatusInput(authStorage),
            callback = object : JobCallbackWithFailure<
                GetTokaStatusOutput, GetTokaStatusFailure>() {

                override fun onFinish() {
                    onFinish()
                }

                override fun onFailure(failure: GetTokaStatusFailure) {
                    when (failure) {
                        is GetTokaStatusFailure.NotAuthorized ->
                            onNotAuthorized()
                        is GetTokaStatusFailure.ConnectionFailure ->
                            onConnectionFailure()
                        is GetTokaStatusFailure.ServerError ->
                            onServerError(failure.message)
                    }
                }

                override fun onSuccess(output: GetTokaStatusOutput) {
                    // The sealed output is passed on whole, so the card number is only available
                    // in the Active case.
                    onSuccess(output)
                }
            }
        )
    }
}
