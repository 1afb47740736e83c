/*
 * Fetches sport-bank resources through getResourcesJob and exposes each outcome as its own lambda.
 * A missing access token short-circuits before any job starts. Otherwise the job's input carries
 * only the auth storage, and the job's success, failure and finish events are forwarded to the
 * caller.
 */
package tma.udrive.io.sportbank.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.sportbank.SportBankApi
import tma.udrive.io.sportbank.resources.GetSportBankResourcesFailure
import tma.udrive.io.sportbank.resources.GetSportBankResourcesInput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesOutput

fun SportBankApi.getResources(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onNotFoundFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (output: GetSportBankResourcesOutput) -> Unit,
): Task? {
    // The early exit calls onFinish before onNotAuthorized and returns null, so callers must
    // handle a null task even though no request was made.
    if (authStorage.accessToken == null) {
        onFinish()
        onNotAuthorized()
        return null
    }
    // The returned task comes straight from the job's start call; this function keeps no reference
    // to it.
    return getResourcesJob.start(
        input = GetSportBankResourcesInput(
            authStorage = authStorage,
        ),
        callback = object : JobCallbackWithFailure<GetSportBankResourcesOutput, GetSportBankResourcesFailure>() {
            override fun onFinish() {
                onFinish.invoke()
            }

            override fun onFailure(failure: GetSportBankResourcesFailure) {
                // Unlike the other calls, this one maps NotFound to its own callback.
                when (failure) {
                    is GetSportBankResourcesFailure.NotAuthorized -> onNotAuthorized.invoke()
                    is GetSportBankResourcesFailure.NotFound -> onNotFoundFailure.invoke()
                    is GetSportBankResourcesFailure.ConnectionFailure -> onConnectionFailure.invoke()
                    is GetSportBankResourcesFailure.ServerError -> onServerError.invoke(failure.message)
                }
            }

            override fun onSuccess(output: GetSportBankResourcesOutput) {
                onSuccess.invoke(output)
            }
        }
    )
}
