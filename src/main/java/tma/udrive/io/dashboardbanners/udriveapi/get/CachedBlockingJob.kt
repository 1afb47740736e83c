/*
 * Wraps BlockingJob as the source of a CacheJob that uses the default load mode and one android
 * cache for all inputs.
 */
package tma.udrive.io.dashboardbanners.udriveapi.get

import ic.design.task.cache.CacheJob
import ic.util.load.LoadMode

import tma.udrive.cache.androidCache
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersFailure
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersInput
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersJob
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersOutput

/**
 * A single cache instance, which getCache returns for every input.
 */
private val cache = androidCache<GetDashboardBannersInput, GetDashboardBannersOutput>()

val cachedBlockingJob: GetDashboardBannersJob = object : CacheJob<GetDashboardBannersInput, GetDashboardBannersOutput, GetDashboardBannersFailure>() {
    override fun getLoadMode(input: GetDashboardBannersInput) = LoadMode.DEFAULT
    override val sourceJob: GetDashboardBannersJob get() = BlockingJob
    override fun getCache(input: GetDashboardBannersInput) = cache
}
