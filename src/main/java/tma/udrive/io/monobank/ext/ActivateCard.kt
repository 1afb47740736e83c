/*
 * Wraps the API's activateCardJob in plain callbacks. It checks for an access token first, then
 * starts the job with the card digits and category, and sends each failure case to its own
 * callback. It returns the started task, or null when no request was made.
 */
package tma.udrive.io.monobank.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.monobank.MonobankApi
import tma.udrive.io.monobank.activatecard.ActivateCardFailure
import tma.udrive.io.monobank.activatecard.ActivateCardInput
import tma.udrive.model.monobank.MonobankCashbackCategory

fun MonobankApi.activateCard(
	authStorage: AuthStorage,
	first8Digits: String,
	cashbackCategory: MonobankCashbackCategory,
	onFinish: () -> Unit,
	onNotAuthorized: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: (message: String) -> Unit,
	onWrongCardNumber: () -> Unit,
	onSuccess: () -> Unit
) : Task? {
	return run {
		// With no token, nothing is sent. onFinish runs before onNotAuthorized here, and the null
		// return tells the caller there is no task.
		if (authStorage.accessToken == null) {
			onFinish()
			onNotAuthorized()
			null
		} else {
			activateCardJob.start(
				ActivateCardInput(authStorage, first8Digits, cashbackCategory),
				object : JobCallbackWithFailure<Unit, ActivateCardFailure>() {
					override fun onFinish() {
						onFinish()
					}
					override fun onFailure(failure: ActivateCardFailure) {
						// Only ServerError carries a message, which is passed on unchanged.
						// WrongCardNumber is specific to card activation.
						when (failure) {
							is ActivateCardFailure.NotAuthorized -> onNotAuthorized()
							is ActivateCardFailure.ConnectionFailure -> onConnectionFailure()
							is ActivateCardFailure.ServerError -> onServerError(failure.message)
							is ActivateCardFailure.WrongCardNumber -> onWrongCardNumber()
						}
					}
					override fun onSuccess(output: Unit) {
						onSuccess()
					}
				}
			)
		}
	}
}
