package ic.design.task.cache.input.ext

import ic.design.task.JobWithFailure
import ic.design.task.cache.executor.input.CacheExecutorJobInput
import ic.design.task.cache.executor.input.ConstantCacheExecutorJobInput
import ic.design.task.cache.executor.input.InputCacheExecutorJob
import ic.design.task.ext.startBlocking
import ic.interfaces.executor.DirectExecutor
import ic.throwables.FailureException
import ic.util.cache.Cache
import ic.util.cache.getCommonRamCache
import ic.util.load.LoadMode

/**
 * It starts a task and blocks the thread until the task is finished.
 * If the task fails, we return the result of [onFailure]
 * (by default it throws [FailureException]), else we return the output.
 */
@Throws(FailureException::class)
fun <Input, Output, Failure> InputCacheExecutorJob <
    Input,
    Output,
    Failure
>.startBlocking (
    input: Input,
    cache: Cache <Input, Output> = getCommonRamCache(),
    loadMode: LoadMode = LoadMode.DEFAULT,
    onFailure: (Failure) -> Output = { throw FailureException(it) }
): Output {

    // Both executors are direct, so the job and its callback run on the calling thread.
    return (this as JobWithFailure <CacheExecutorJobInput <Input, Output>, Output, Failure>).startBlocking(
        ConstantCacheExecutorJobInput(
            input = input,
            cache = cache,
            loadMode = loadMode,
            executor = DirectExecutor,
            callbackExecutor = DirectExecutor
        ),
        onFailure
    )

}

/**
 * It starts a task and blocks the thread until the task is finished.
 * If the task fails, we throw an exception, else we return the output.
 */
@Throws(FailureException::class)
fun <Output> InputCacheExecutorJob <Unit, Output, *>.startBlocking (
    cache: Cache <Unit, Output> = getCommonRamCache(),
    loadMode: LoadMode = LoadMode.DEFAULT
): Output {

    // For jobs that take no input, Unit is the input and therefore the only cache key.
    return this.startBlocking(
        input = Unit,
        cache = cache,
        loadMode = loadMode
    )

}
