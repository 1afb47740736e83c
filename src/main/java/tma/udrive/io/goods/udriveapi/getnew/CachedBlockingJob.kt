/*
 * Wraps BlockingJob in a CacheJob, so goods results are stored per GetGoodsInput in an
 * Android-backed cache with the default load mode.
 */
package tma.udrive.io.goods.udriveapi.getnew

import ic.design.task.JobWithFailure
import ic.design.task.cache.CacheJob
import ic.util.cache.Cache
import ic.util.load.LoadMode
import tma.udrive.cache.androidCache
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.getnew.GetGoodsOutput

private val cache: Cache<GetGoodsInput, GetGoodsOutput> = androidCache()

private val CachedBlockingJob: JobWithFailure<GetGoodsInput, GetGoodsOutput, GetGoodsFailure> = object : CacheJob<GetGoodsInput, GetGoodsOutput, GetGoodsFailure>() {

    override val sourceJob get() = BlockingJob

    override fun getCache(input: GetGoodsInput) = cache

    override fun getLoadMode(input: GetGoodsInput) = LoadMode.DEFAULT

}

/**
 * Returns the same object on every call, so all callers share one cache and one source job.
 */
fun getCachedBlockingJob(): JobWithFailure<GetGoodsInput, GetGoodsOutput, GetGoodsFailure> {
    return CachedBlockingJob
}
