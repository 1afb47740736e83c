/*
 * Declares the goods API as two failure-aware jobs that take the same GetGoodsInput and
 * GetGoodsFailure but produce different output types.
 */
package tma.udrive.io.goods

import ic.design.task.JobWithFailure

import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.get.GetGoodsOutput

interface GoodsApi {

    val getGoodsJob: JobWithFailure<
            GetGoodsInput,
            GetGoodsOutput,
            GetGoodsFailure
    >

    val getAllGoodsJob: JobWithFailure<
            GetGoodsInput,
            tma.udrive.io.goods.getnew.GetGoodsOutput,
            GetGoodsFailure
    >
}
