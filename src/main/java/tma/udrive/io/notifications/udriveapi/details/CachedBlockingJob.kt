/*
 * Wraps the details BlockingJob in a CacheJob whose load mode is cache-first. The CacheJob is
 * backed by one file-level androidCache typed on the details input and output, and the single
 * wrapper is exposed through getCachedBlockingJob.
 */
package tma.udrive.io.notifications.udriveapi.details

import ic.design.task.JobWithFailure
import ic.design.task.cache.CacheJob
import ic.util.load.LoadMode

import tma.udrive.cache.androidCache
import tma.udrive.io.notifications.details.GetNotificationDetailsFailure
import tma.udrive.io.notifications.details.GetNotificationDetailsInput
import tma.udrive.io.notifications.details.GetNotificationDetailsOutput

private val cache = androidCache<GetNotificationDetailsInput, GetNotificationDetailsOutput>()

private val cachedBlockingJob: JobWithFailure<GetNotificationDetailsInput, GetNotificationDetailsOutput, GetNotificationDetailsFailure> = object : CacheJob<GetNotificationDetailsInput, GetNotificationDetailsOutput, GetNotificationDetailsFailure>() {

    override fun getLoadMode(input: GetNotificationDetailsInput): LoadMode = LoadMode.CacheFirst()

    override val sourceJob get() = BlockingJob

    // Every input gets the same cache instance.
    override fun getCache(input: GetNotificationDetailsInput) = cache

}

/**
 * Returns the same instance on every call, so all callers share one cache.
 */
internal fun getCachedBlockingJob() = cachedBlockingJob
