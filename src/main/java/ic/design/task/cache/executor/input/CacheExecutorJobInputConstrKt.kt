/*
 * Builds a cache executor job input backed by fixed values, so each property returns what was
 * passed here.
 */
package ic.design.task.cache.executor.input

import ic.interfaces.executor.Executor
import ic.util.cache.Cache
import ic.util.load.LoadMode

fun <Input, Output> CacheExecutorJobInput (
    input: Input,
    cache: Cache<Input, Output>,
    loadMode: LoadMode,
    executor: Executor,
    callbackExecutor: Executor
) : CacheExecutorJobInput<Input, Output> =
    ConstantCacheExecutorJobInput(
        input, cache, loadMode,
        executor, callbackExecutor
    )
