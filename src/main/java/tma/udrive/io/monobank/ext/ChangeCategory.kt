/*
 * Changes the cashback category through the API's changeCategoryJob, behind an access-token check,
 * and sends the job's result to separate callbacks. It returns the started task, or null when the
 * token check fails and no request is made.
 */
package tma.udrive.io.monobank.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.monobank.MonobankApi
import tma.udrive.io.monobank.changecategory.ChangeCategoryFailure
import tma.udrive.io.monobank.changecategory.ChangeCategoryInput
import tma.udrive.model.monobank.MonobankCashbackCategory

fun MonobankApi.changeCategory(
	authStorage: AuthStorage,
	cashbackCategory: MonobankCashbackCategory,
	onFinish: () -> Unit,
	onNotAuthorized: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: (message: String) -> Unit,
	onSuccess: () -> Unit
) : Task? {
	return run {
		// With no token, onFinish and then onNotAuthorized run synchronously, before this function
		// returns.
		if (authStorage.accessToken == null) {
			onFinish()
			onNotAuthorized()
			null
		} else {
			changeCategoryJob.start(
				ChangeCategoryInput(authStorage, cashbackCategory),
				object : JobCallbackWithFailure<Unit, ChangeCategoryFailure>() {
					override fun onFinish() {
						onFinish()
					}
					override fun onFailure(failure: ChangeCategoryFailure) {
						when (failure) {
							is ChangeCategoryFailure.NotAuthorized -> onNotAuthorized()
							is ChangeCategoryFailure.ConnectionFailure -> onConnectionFailure()
							is ChangeCategoryFailure.ServerError -> onServerError(failure.message)
						}
					}
					// The job's output is Unit, so success carries no data.
					override fun onSuccess(output: Unit) {
						onSuccess()
					}
				}
			)
		}
	}
}
