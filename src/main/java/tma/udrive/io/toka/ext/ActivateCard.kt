/*
 * Wraps a TokaApi's card activation job behind plain lambdas. It first checks locally for an
 * access token, then starts the job and maps each failure subtype to its own callback. If there is
 * no token, onFinish is called before onNotAuthorized and no job starts.
 */
package tma.udrive.io.toka.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.toka.TokaApi
import tma.udrive.io.toka.activatecard.ActivateCardFailure
import tma.udrive.io.toka.activatecard.ActivateCardInput
import tma.udrive.io.toka.activatecard.ActivateCardOutput

/**
 * Activates a new Toka card.
 *
 * ### Returns
 * A [Task] that can be canceled to abort the process.
 *
 * May be null if the state is not allowed to do this.
 */
fun TokaApi.activateCard(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (errorMessage: String) -> Unit,
    onSuccess: (cardNumber: String?) -> Unit,
): Task? {
    // A missing token stops here without starting the job, and the null return means there is
    // nothing to cancel.
    if (authStorage.accessToken == null) {

        onFinish()
        onNotAuthorized()
        return null
    } else {

        // The job's Task is returned as is, so it can also be null; the mock jobs return null.
        return activateCardJob.start(
            input = ActivateCardInput(authStorage),
            callback = object : JobCallbackWithFailure<
                ActivateCardOutput, ActivateCardFailure>() {

                override fun onFinish() {
                    onFinish()
                }

                override fun onFailure(failure: ActivateCardFailure) {
                    // ServerError passes its message through unchanged.
                    when (failure) {
                        is ActivateCardFailure.NotAuthorized ->
                            onNotAuthorized()
                        is ActivateCardFailure.ConnectionFailure ->
                            onConnectionFailure()
                        is ActivateCardFailure.ServerError ->
                            onServerError(failure.message)
                    }
                }

                override fun onSuccess(output: ActivateCardOutput) {
                    // Only the card number is forwarded, and it is typed as nullable.
                    onSuccess(output.cardNumber)
                }
            }
        )
    }
}
