/*
 * Starts the API's card activation job with the given auth storage and card number. It then turns
 * the job's single typed callback into separate lambdas: one for finish, one for success and one
 * for each failure kind. The Task comes straight from the job's start and may be null. Unlike
 * getStatus, it does not check the access token before starting the job.
 */
package tma.udrive.io.fishka.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.fishka.FishkaApi
import tma.udrive.io.fishka.activatecard.ActivateCardFailure
import tma.udrive.io.fishka.activatecard.ActivateCardInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput

fun FishkaApi.activateCard(
    authStorage: AuthStorage,
    cardNumber: String,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onWrongCardNumber: () -> Unit,
    onSuccess: (GetFishkaStatusOutput) -> Unit
): Task? {
    val job = this.activateCardJob
    return job.start(
        ActivateCardInput(
            authStorage = authStorage,
            cardNumber = cardNumber
        ),
        object : JobCallbackWithFailure<GetFishkaStatusOutput, ActivateCardFailure>() {

            override fun onFinish() = onFinish.invoke()

            override fun onFailure(failure: ActivateCardFailure) {
                // WrongCardNumber is matched by type, and any data it carries is dropped. Only
                // ServerError passes its message on to the caller.
                when (failure) {
                    ActivateCardFailure.NotAuthorized -> onNotAuthorized()
                    ActivateCardFailure.ConnectionFailure -> onConnectionFailure()
                    is ActivateCardFailure.WrongCardNumber -> onWrongCardNumber()
                    is ActivateCardFailure.ServerError -> onServerError(failure.message)
                }
            }

            override fun onSuccess(output: GetFishkaStatusOutput) {
                onSuccess.invoke(output)
            }

        }
    )
}
