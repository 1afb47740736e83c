/*
 * Requests the current sport-bank status using the same pattern as the other sport-bank calls. A
 * null access token ends the call at once; otherwise the job runs with a status input, and its
 * outcome is relayed to the caller's lambdas.
 */
package tma.udrive.io.sportbank.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.sportbank.SportBankApi
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusFailure
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput

fun SportBankApi.getStatus(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (output: GetSportBankStatusOutput) -> Unit,
): Task? {
    // In this branch, onFinish and onNotAuthorized both run synchronously on the calling thread
    // before the function returns null.
    if (authStorage.accessToken == null) {
        onFinish()
        onNotAuthorized()
        return null
    }
    return getStatusJob.start(
        input = GetSportBankStatusInput(
            authStorage = authStorage,
        ),
        callback = object : JobCallbackWithFailure<GetSportBankStatusOutput, GetSportBankStatusFailure>() {
            override fun onFinish() {
                onFinish.invoke()
            }

            // Each failure subtype is matched explicitly; ServerError passes its message string
            // through to onServerError.
            override fun onFailure(failure: GetSportBankStatusFailure) {
                when (failure) {
                    is GetSportBankStatusFailure.NotAuthorized -> onNotAuthorized.invoke()
                    is GetSportBankStatusFailure.ConnectionFailure -> onConnectionFailure.invoke()
                    is GetSportBankStatusFailure.ServerError -> onServerError.invoke(failure.message)
                    is GetSportBankStatusFailure.IsNotAllowed -> {}
                }
            }

            override fun onSuccess(output: GetSportBankStatusOutput) {
                onSuccess.invoke(output)
            }
        }
    )
}
