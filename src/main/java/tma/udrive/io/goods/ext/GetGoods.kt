/*
 * Offers a callback-style shortcut for loading goods: it builds the input, starts getGoodsJob, and
 * splits the outcome into separate lambdas.
 */
package tma.udrive.io.goods.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.goods.GoodsApi
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.get.GetGoodsOutput
import tma.udrive.model.partners.gasstation.GasStationPartnerDynamicDiscount

/**
 * Returns whatever Task start gives back, which may be null; onFinish is forwarded alongside the
 * success or failure callback.
 */
fun GoodsApi.getGoodsJob(
    authStorage: AuthStorage,
    language: String,
    onFinish: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (String) -> Unit,
    onSuccess: (List<GasStationPartnerDynamicDiscount>) -> Unit,
): Task? {
    return getGoodsJob.start(
        input = GetGoodsInput(
            authStorage = authStorage,
            language = language
        ),
        callback = object : JobCallbackWithFailure<
                GetGoodsOutput,
                GetGoodsFailure
                >() {

            override fun onFinish() {
                onFinish()
            }

            override fun onFailure(failure: GetGoodsFailure) {
                // Connection failures call onConnectionFailure; server errors pass their message
                // to onServerError.
                when (failure) {
                    is GetGoodsFailure.ConnectionFailure -> onConnectionFailure()
                    is GetGoodsFailure.ServerError -> onServerError(failure.message)
                }
            }

            override fun onSuccess(output: GetGoodsOutput) {
                // Only the goods list is passed on, not the whole output.
                onSuccess(output.goods)
            }
        }
    )
}
