/*
 * Lets an InputCacheExecutorJob be started with plain lambdas. The input, cache, load mode and
 * both executors are packed into a ConstantCacheExecutorJobInput, the three lambdas into a
 * JobCallbackWithFailure, and both are passed to the job's own start.
 */
package ic.design.task.cache.input.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.cache.executor.input.ConstantCacheExecutorJobInput
import ic.design.task.cache.executor.input.InputCacheExecutorJob
import ic.interfaces.executor.Executor
import ic.util.cache.Cache
import ic.util.cache.getCommonRamCache
import ic.util.load.LoadMode

/**
 * The cache defaults to the shared RAM cache and loadMode to LoadMode.DEFAULT. The result is
 * whatever the wrapped start returns.
 */
fun <Input, Output, Failure> InputCacheExecutorJob<Input, Output, Failure>.start(
    input: Input,
    cache: Cache<Input, Output> = getCommonRamCache(),
    loadMode: LoadMode = LoadMode.DEFAULT,
    executor: Executor,
    callbackExecutor: Executor,
    onFinish: () -> Unit,
    onFailure: (Failure) -> Unit,
    onSuccess: (Output) -> Unit
) =
    start(
        ConstantCacheExecutorJobInput(
            input = input,
            cache = cache,
            loadMode = loadMode,
            executor = executor,
            callbackExecutor = callbackExecutor
        ),
        JobCallbackWithFailure(
            onFinish = onFinish,
            onFailure = onFailure,
            onSuccess = onSuccess
        )
    )
