/*
 * Wraps the category-change job in a callback-style call. It rejects requests without an access
 * token up front; otherwise it starts the job and translates the job's typed callback into the
 * caller's lambdas. On success the caller receives a status output, not a category-specific
 * result.
 */
package tma.udrive.io.sportbank.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.sportbank.SportBankApi
import tma.udrive.io.sportbank.changecategory.ChangeCategoryFailure
import tma.udrive.io.sportbank.changecategory.ChangeCategoryInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.model.sportbank.SportBankCashbackCategory

fun SportBankApi.changeCategory(
    authStorage: AuthStorage,
    cashbackCategory: SportBankCashbackCategory,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (output: GetSportBankStatusOutput) -> Unit,
): Task? {
    // With no token the job is never started: onFinish fires first, then onNotAuthorized, and the
    // null return tells the caller there is no task.
    if (authStorage.accessToken == null) {
        onFinish()
        onNotAuthorized()
        return null
    }
    return changeCategoryJob.start(
        input = ChangeCategoryInput(
            authStorage = authStorage,
            cashbackCategory = cashbackCategory,
        ),
        callback = object : JobCallbackWithFailure<GetSportBankStatusOutput, ChangeCategoryFailure>() {
            override fun onFinish() {
                onFinish.invoke()
            }

            // The when is exhaustive over the sealed failure type, so adding a subtype forces a
            // new branch here.
            override fun onFailure(failure: ChangeCategoryFailure) {
                when (failure) {
                    is ChangeCategoryFailure.NotAuthorized -> onNotAuthorized.invoke()
                    is ChangeCategoryFailure.ConnectionFailure -> onConnectionFailure.invoke()
                    is ChangeCategoryFailure.ServerError -> onServerError.invoke(failure.message)
                }
            }

            override fun onSuccess(output: GetSportBankStatusOutput) {
                onSuccess.invoke(output)
            }
        }
    )
}
