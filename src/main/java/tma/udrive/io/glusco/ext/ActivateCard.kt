/*
 * Turns the activation job's callback object into a separate lambda for each outcome. It first
 * checks for an access token. Without one, it reports not-authorized itself and returns null
 * without starting the job. Otherwise it starts activateCardJob, sends each failure subtype to its
 * own lambda, and on success passes on only the card number.
 */
package tma.udrive.io.glusco.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.glusco.GluscoApi
import tma.udrive.io.glusco.activatecard.ActivateCardFailure
import tma.udrive.io.glusco.activatecard.ActivateCardInput
import tma.udrive.io.glusco.activatecard.ActivateCardOutput

/**
 * Activate the Glusco card.
 *
 * *Caution: Never catches RuntimeException.*
 */
fun GluscoApi.activateCard(
    authStorage : AuthStorage,
    onFinish : () -> Unit,
    onNotAuthorized : () -> Unit,
    onConnectionFailure : () -> Unit,
    onServerError : (message : String?) -> Unit,
    onSuccess : (cardNumber : String?) -> Unit,
) : Task? {
    // Pre-check
    if (authStorage.accessToken == null) {
        // In this branch onFinish runs before onNotAuthorized, and both run on the calling thread.
        onFinish()
        onNotAuthorized()
        return null
    }
    // Task
    return activateCardJob.start(input = ActivateCardInput(authStorage = authStorage), callback = object
        : JobCallbackWithFailure<ActivateCardOutput, ActivateCardFailure>() {
        override fun onFinish() {
            onFinish.invoke()
        }
        override fun onFailure(failure: ActivateCardFailure) {
            // Each failure subtype goes to exactly one lambda, and only ServerError forwards any
            // data.
            when (failure) {
                // Common failures
                is ActivateCardFailure.ConnectionFailure -> onConnectionFailure.invoke()
                is ActivateCardFailure.NotAuthorized -> onNotAuthorized.invoke()
                is ActivateCardFailure.ServerError -> onServerError.invoke(failure.message)
            }
        }
        // Only output.cardNumber reaches the caller.
        override fun onSuccess(output: ActivateCardOutput) {
            onSuccess.invoke(output.cardNumber)
        }
    })
}
