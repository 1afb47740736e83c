/*
 * Executor cache job that reads its cache, load mode and executors from each request's input
 * object, leaving only run and failure mapping to subclasses.
 */
package ic.design.task.cache.executor.input

import ic.design.task.cache.executor.AbstractCacheExecutorJob
import ic.interfaces.executor.Executor
import ic.util.cache.Cache
import ic.util.load.LoadMode

abstract class InputCacheExecutorJob <Input, Output, Failure> :
    AbstractCacheExecutorJob<
        CacheExecutorJobInput<Input, Output>, Output, Failure,
        Input,
        Input
    >()
{

    override fun getSourceInput (
        input: CacheExecutorJobInput<Input, Output>
    ) =
        input.input

    override fun getCache (
        input: CacheExecutorJobInput<Input, Output>
    ) =
        input.cache

    // The key is the inner input alone, so requests differing only in cache, load mode or
    // executors share one entry in this job's status map.
    override fun getCacheKey (
        input: CacheExecutorJobInput<Input, Output>
    ) =
        input.input

    override fun getLoadMode (
        input: CacheExecutorJobInput<Input, Output>
    ) =
        input.loadMode

    override fun getExecutor (
        input: CacheExecutorJobInput<Input, Output>
    ) =
        input.executor

    override fun getCallbackExecutor (
        input: CacheExecutorJobInput<Input, Output>
    ) =
        input.callbackExecutor

}
