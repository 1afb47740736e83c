/*
 * Wraps BlockingJob in a CacheJob, so image requests are looked up in and stored to a cache keyed
 * by GetImageInput.
 */
package tma.udrive.io.img.udriveapi.get

import ic.design.task.JobWithFailure
import ic.design.task.cache.CacheJob
import ic.util.cache.Cache
import ic.util.load.LoadMode
import tma.udrive.cache.androidCache
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput

/**
 * Created once at file level, so every job returned by getCachedBlockingJob shares this same
 * cache.
 */
private val cache: Cache<GetImageInput, GetImageOutput> = androidCache()

fun getCachedBlockingJob(): JobWithFailure<GetImageInput, GetImageOutput, GetImageFailure> = object : CacheJob<GetImageInput, GetImageOutput, GetImageFailure>() {
	override val sourceJob get() = BlockingJob
	override fun getCache(input: GetImageInput) = cache
	// Every input uses the default load mode.
	override fun getLoadMode(input: GetImageInput) = LoadMode.DEFAULT
}
