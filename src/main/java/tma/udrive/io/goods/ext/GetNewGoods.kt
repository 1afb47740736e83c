/*
 * Same callback-style shortcut as the getGoods helper, but it starts getAllGoodsJob and hands the
 * caller the whole getnew output.
 */
package tma.udrive.io.goods.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.goods.GoodsApi
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.getnew.GetGoodsOutput

/**
 * Shares GetGoodsInput and GetGoodsFailure with the plain goods request; only the success type
 * differs, so onSuccess receives GetGoodsOutput from the getnew package.
 */
fun GoodsApi.getNewGoodsJob(
    authStorage: AuthStorage,
    language: String,
    onFinish: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (String) -> Unit,
    onSuccess: (GetGoodsOutput) -> Unit
): Task? {
    return getAllGoodsJob.start(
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
                // A connection failure goes to onConnectionFailure, and a server error passes its
                // message to onServerError.
                when (failure) {
                    is GetGoodsFailure.ConnectionFailure -> onConnectionFailure()
                    is GetGoodsFailure.ServerError -> onServerError(failure.message)
                }
            }

            override fun onSuccess(output: GetGoodsOutput) {
                onSuccess(output)
            }
        }
    )
}
