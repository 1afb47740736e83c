/*
 * Wraps a source job with a cache: each start derives the source input, cache, key and load mode
 * from the caller's input and hands them to startCacheableTask, which picks the load strategy.
 * Subclasses supply only these mappings.
 */
package ic.design.task.cache

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.design.task.cache.impl.CacheStatus
import ic.struct.map.editable.hash.HashMap
import ic.util.cache.Cache
import ic.util.load.LoadMode

abstract class AbstractCacheJob <
    Input, Output, Failure,

    SourceInput,

    CacheKey
> : JobWithFailure<Input, Output, Failure> {

    protected abstract val sourceJob : JobWithFailure<SourceInput, Output, Failure>

    protected abstract fun getSourceInput (input: Input) : SourceInput

    protected abstract fun getCache (input: Input) : Cache<CacheKey, Output>

    protected abstract fun getCacheKey (input: Input) : CacheKey

    protected abstract fun getLoadMode (input: Input) : LoadMode

    // One status map per job instance, shared by every start call and keyed by cache key; only the
    // cache-first path receives it.
    private val cacheStatuses =
        HashMap<CacheKey, CacheStatus<Output, Failure>>()

    override fun start (
        input: Input,
        callback: JobCallbackWithFailure<Output, Failure>
    ) : Task? =
        startCacheableTask(
            sourceJob, input = getSourceInput(input), cache = getCache(input),
            cacheStatuses = cacheStatuses,
            cacheKey = getCacheKey(input), loadMode = getLoadMode(input),
            callback
        )

}
