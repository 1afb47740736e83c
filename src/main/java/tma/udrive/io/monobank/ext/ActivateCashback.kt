/*
 * Starts the API's cashback-activation job after checking for an access token, and turns its
 * result into one callback per outcome. It returns the job's task, or null if the token was
 * missing and no job started.
 */
package tma.udrive.io.monobank.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.monobank.MonobankApi
import tma.udrive.io.monobank.activatecashback.ActivateCashbackFailure
import tma.udrive.io.monobank.activatecashback.ActivateCashbackInput

fun MonobankApi.activateCashback(
	authStorage: AuthStorage,
	onFinish: () -> Unit,
	onNotAuthorized: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: (message: String) -> Unit,
	onSuccess: () -> Unit
) : Task? {
	return run {
		// A missing token is reported locally without a request: onFinish runs first, then
		// onNotAuthorized.
		if (authStorage.accessToken == null) {
			onFinish()
			onNotAuthorized()
			null
		} else {
			activateCashbackJob.start(
				ActivateCashbackInput(authStorage),
				object : JobCallbackWithFailure<Unit, ActivateCashbackFailure>() {
					override fun onFinish() {
						onFinish()
					}
					override fun onFailure(failure: ActivateCashbackFailure) {
						// Each failure case maps to exactly one callback.
						when (failure) {
							is ActivateCashbackFailure.NotAuthorized -> onNotAuthorized()
							is ActivateCashbackFailure.ConnectionFailure -> onConnectionFailure()
							is ActivateCashbackFailure.ServerError -> onServerError(failure.message)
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
