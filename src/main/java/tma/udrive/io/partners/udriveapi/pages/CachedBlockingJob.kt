/*
 * Wraps BlockingJob in a CacheJob backed by a single Android cache. getCachedBlockingJob exposes
 * that one wrapper, so every caller shares the same cache.
 */
package tma.udrive.io.partners.udriveapi.pages

import ic.design.task.JobWithFailure
import ic.design.task.cache.CacheJob
import ic.util.load.LoadMode
import tma.udrive.cache.androidCache
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.pages.GetCommonPartnersOutput

private val cache = androidCache<
    GetCommonPartnersInput, GetCommonPartnersOutput
>()

private val CachedBlockingJob: JobWithFailure<
    GetCommonPartnersInput, GetCommonPartnersOutput, GetCommonPartnersFailure
> = object : CacheJob<
    GetCommonPartnersInput, GetCommonPartnersOutput, GetCommonPartnersFailure
>() {
    // Every input gets the same cache instance.
    override fun getCache(input: GetCommonPartnersInput) = cache
    override fun getLoadMode(input: GetCommonPartnersInput) = LoadMode.DEFAULT
    override val sourceJob get() = BlockingJob
}

/**
 * Returns the one private instance, so all callers share its cache.
 */
fun getCachedBlockingJob(): JobWithFailure<
    GetCommonPartnersInput, GetCommonPartnersOutput, GetCommonPartnersFailure
> {
    return CachedBlockingJob
}
