/*
 * Cache job whose source work runs on executors: start passes an inner executor job, the cache,
 * status map, key and load mode to startCacheableTask. The inner job delegates every hook back to
 * this class, so subclasses implement source input mapping, executors, run and failure mapping in
 * one place.
 */
package ic.design.task.cache.executor

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.cache.impl.CacheStatus
import ic.design.task.cache.startCacheableTask
import ic.design.task.executor.AbstractExecutorJobWithFailure
import ic.interfaces.executor.Executor
import ic.struct.map.editable.hash.HashMap
import ic.util.cache.Cache
import ic.util.load.LoadMode

abstract class AbstractCacheExecutorJob <
    Input, Output, Failure,

    SourceInput,

    CacheKey
> : JobWithFailure<Input, Output, Failure>
{

    protected abstract fun getSourceInput (input: Input) : SourceInput

    // Unlike AbstractCacheJob, the inner job takes the full Input and maps it to SourceInput
    // itself, so startCacheableTask receives the caller's input unchanged.
    private val executorJob =

        object : AbstractExecutorJobWithFailure<Input, Output, Failure, SourceInput>() {

            override fun getSourceInput (input: Input) =
                this@AbstractCacheExecutorJob.getSourceInput(input)

            override fun getExecutor (input: Input) =
                this@AbstractCacheExecutorJob.getExecutor(input)

            override fun getCallbackExecutor (input: Input) =
                this@AbstractCacheExecutorJob.getCallbackExecutor(input)

            override fun run (input: SourceInput) =
                this@AbstractCacheExecutorJob.run(input)

            override fun getFailure (thrown: Throwable) =
                this@AbstractCacheExecutorJob.getFailure(thrown)

        }

    protected abstract fun getCache (input: Input) : Cache<CacheKey, Output>

    protected abstract fun getCacheKey (input: Input) : CacheKey

    // Shared by all start calls on this instance, keyed by cache key.
    private val cacheStatuses =
        HashMap<CacheKey, CacheStatus<Output, Failure>>()

    protected abstract fun getLoadMode (jobInput: Input) : LoadMode

    protected abstract fun getCallbackExecutor (input: Input) : Executor

    protected abstract fun getExecutor (input: Input) : Executor

    protected abstract fun run (input: SourceInput) : Output

    protected abstract fun getFailure (thrown: Throwable) : Failure

    // Evaluates getCache, getCacheKey and getLoadMode in that order on every call.
    override fun start (
        input: Input,
        callback: JobCallbackWithFailure<Output, Failure>
    ) =
        startCacheableTask(
            executorJob, input, getCache(input),
            cacheStatuses,
            cacheKey = getCacheKey(input),
            getLoadMode(input),
            callback
        )
}
