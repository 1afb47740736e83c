/*
 * Pairs the remote city-list request with an Android-backed cache under the single Unit key and
 * hands both to CacheJob, which uses them under the default load mode.
 */
package tma.udrive.io.cities.udriveapi.util

import ic.design.task.JobWithFailure
import ic.design.task.cache.CacheJob
import ic.network.http.job.HttpRequestFailure
import ic.struct.list.List
import ic.util.cache.Cache
import ic.util.load.LoadMode
import tma.udrive.cache.androidCache
import tma.udrive.model.City

/**
 * One cache instance is shared by every call, because getCache ignores its Unit input.
 */
private val cache: Cache<Unit, ic.struct.list.List<City>> =
    androidCache()

val getAllCitiesCachedBlockingJob : CacheJob<Unit, List<City>, HttpRequestFailure> =
    object : CacheJob<Unit, List<City>, HttpRequestFailure>() {

        override fun getLoadMode(input: Unit) : LoadMode = LoadMode.DEFAULT

        override val sourceJob : JobWithFailure<Unit, List<City>, HttpRequestFailure>
            get() = GetAllCitiesFromRemoteBlockingJob

        override fun getCache(input: Unit) : Cache<Unit, List<City>> = cache

    }
