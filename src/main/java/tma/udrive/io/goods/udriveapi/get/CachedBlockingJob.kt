/*
 * Wraps the blocking goods job in a cache job that uses the default load mode and a single cache
 * shared by all inputs.
 */
package tma.udrive.io.goods.udriveapi.get

import ic.design.task.cache.CacheJob
import ic.util.load.LoadMode

import tma.udrive.cache.androidCache
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.get.GetGoodsJob
import tma.udrive.io.goods.get.GetGoodsOutput

/**
 * One instance is reused for every input, and inputs compare by language alone.
 */
private val cache = androidCache<GetGoodsInput, GetGoodsOutput>()

val CachedBlockingJob: GetGoodsJob =
    object : CacheJob<GetGoodsInput, GetGoodsOutput, GetGoodsFailure>() {
        override fun getLoadMode(input: GetGoodsInput) = LoadMode.DEFAULT
        override val sourceJob get() = BlockingJob
        override fun getCache(input: GetGoodsInput) = cache
    }
