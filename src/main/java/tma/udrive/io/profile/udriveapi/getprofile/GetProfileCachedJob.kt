/*
 * Puts an app cache in front of the blocking get-profile job. One cache instance is created when
 * this file loads. The cached job uses it, and the getter exposes it, so other code reaches the
 * same entries.
 */
package tma.udrive.io.profile.udriveapi.getprofile

import ic.design.task.JobWithFailure
import ic.design.task.cache.CacheJob
import ic.util.cache.Cache
import ic.util.load.LoadMode

import tma.udrive.cache.androidCache
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput

private val getProfileCache: Cache<GetProfileInput, GetProfileOutput> = androidCache()

fun getGetProfileCache(): Cache<GetProfileInput, GetProfileOutput> = getProfileCache


private val GetProfileCachedJob: JobWithFailure<GetProfileInput, GetProfileOutput, GetProfileFailure> =
	object : CacheJob<GetProfileInput, GetProfileOutput, GetProfileFailure>() {

	// Every input uses the default load mode, and the cache job decides what that mode does.
	override fun getLoadMode(input: GetProfileInput) = LoadMode.DEFAULT

	override val sourceJob: JobWithFailure<GetProfileInput, GetProfileOutput, GetProfileFailure> get() =
		BlockingGetProfileJob

	override fun getCache(input: GetProfileInput): Cache<GetProfileInput, GetProfileOutput> =
		getGetProfileCache()
}

fun getGetProfileCachedJob(): JobWithFailure<GetProfileInput, GetProfileOutput, GetProfileFailure> = GetProfileCachedJob
