/*
 * Starts a cache-backed job from plain lambdas instead of a prebuilt input and callback object.
 * Each overload packs the value, cache, load mode and executors into a
 * ConstantCacheExecutorJobInput. It wraps the three lambdas in a JobCallbackWithFailure and
 * returns whatever Task the job's own start gives, which may be null.
 */
package ic.design.task.cache.executor.input.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.design.task.cache.executor.input.ConstantCacheExecutorJobInput
import ic.design.task.cache.executor.input.alias.InputCacheExecutorJob
import ic.interfaces.executor.Executor
import ic.util.cache.Cache
import ic.util.cache.getCommonRamCache
import ic.util.load.LoadMode

/**
 * The lambdas are noinline because they are stored in the callback object rather than called in
 * place.
 */
inline fun <Input, Output, Failure> InputCacheExecutorJob<Input, Output, Failure>.start (
		input: Input,
		cache: Cache<Input, Output> = getCommonRamCache(),
		loadMode: LoadMode = LoadMode.DEFAULT,
		executor: Executor,
		callbackExecutor: Executor,
		noinline onFinish: () -> Unit,
		noinline onFailure: (failure: Failure) -> Unit,
		noinline onSuccess: (Output) -> Unit
	): Task? =
	this.start(
		input = ConstantCacheExecutorJobInput(
			input = input,
			cache = cache,
			loadMode = loadMode,
            executor = executor,
			callbackExecutor = callbackExecutor
		),
		callback = JobCallbackWithFailure(
			onFinish = onFinish,
			onFailure = onFailure,
			onSuccess = onSuccess
        )
    )


/**
 * Overload for jobs whose input type is Unit: it fills in Unit itself, so callers pass only the
 * cache, load mode, executors and lambdas.
 */
fun <Output, Failure> InputCacheExecutorJob<Unit, Output, Failure>.start(
        cache: Cache<Unit, Output> = getCommonRamCache(),
        loadMode: LoadMode = LoadMode.DEFAULT,
        executor: Executor,
        callbackExecutor: Executor,
        onFinish: () -> Unit,
        onFailure: (failure: Failure) -> Unit,
        onSuccess: (Output) -> Unit
): Task? =
        this.start(
                input = ConstantCacheExecutorJobInput(
                        input = Unit,
                        cache = cache,
                        loadMode = loadMode,
                        executor = executor,
                        callbackExecutor = callbackExecutor
                ),
                callback = JobCallbackWithFailure(
                        onFinish = onFinish,
                        onFailure = onFailure,
                        onSuccess = onSuccess
                )
        )
