/*
 * Fetches card and cashback status through the API's getStatusJob and delivers them to onSuccess
 * as two separate values. A missing access token goes straight to onFinish and onNotAuthorized and
 * returns a null task. Otherwise the started task is returned, and each failure kind reaches its
 * own callback.
 */
package tma.udrive.io.monobank.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.monobank.MonobankApi
import tma.udrive.io.monobank.getstatus.GetMonobankStatusFailure
import tma.udrive.io.monobank.getstatus.GetMonobankStatusInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusOutput
import tma.udrive.model.monobank.MonobankCardStatus
import tma.udrive.model.monobank.MonobankCashbackStatus

fun MonobankApi.getStatus(
	authStorage: AuthStorage,
	onFinish: () -> Unit,
	onNotAuthorized: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: (message: String) -> Unit,
	onSuccess: (
		monobankCardStatus: MonobankCardStatus,
		monobankCashbackStatus: MonobankCashbackStatus,
	) -> Unit
) : Task? {
	return run {
		// Only a null token is caught here; any token that is present always goes to the job.
		if (authStorage.accessToken == null) {
			onFinish()
			onNotAuthorized()
			null
		} else {
			getStatusJob.start(
				GetMonobankStatusInput(authStorage),
				object : JobCallbackWithFailure<GetMonobankStatusOutput, GetMonobankStatusFailure>() {
					override fun onFinish() {
						onFinish()
					}
					override fun onFailure(failure: GetMonobankStatusFailure) {
						when (failure) {
							is GetMonobankStatusFailure.NotAuthorized -> onNotAuthorized()
							is GetMonobankStatusFailure.ConnectionFailure -> onConnectionFailure()
							is GetMonobankStatusFailure.ServerError -> onServerError(failure.message)
						}
					}
					// The output object is unpacked so callers get the card status and the
					// cashback status as separate arguments, in that order.
					override fun onSuccess(output: GetMonobankStatusOutput) {
						onSuccess(
							output.cardStatus,
							output.cashbackStatus,
						)
					}
				}
			)
		}
	}
}
