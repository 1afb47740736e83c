/*
 * Factory functions that build cache jobs from a source job or from lambdas; the lambda forms call
 * their lambdas anew on each use rather than holding one result.
 */
package ic.design.task.cache

import ic.design.task.JobWithFailure
import ic.design.task.cache.executor.input.InputCacheExecutorJob
import ic.design.task.cache.input.InputCacheJob
import ic.design.task.executor.input.InputExecutorJob
import ic.util.cache.Cache
import ic.util.load.LoadMode

/**
 * Since getSourceJob and getCache run at each start, a changing source job or cache is picked up
 * per request, while the load mode is chosen per input.
 */
fun <Input, Output, Failure> CacheJob (
    getSourceJob: () -> JobWithFailure<Input, Output, Failure>,
    getCache : () -> Cache<Input, Output>,
    getLoadMode: (Input) -> LoadMode
) : CacheJob<Input, Output, Failure> =
    object : CacheJob<Input, Output, Failure>() {

        override val sourceJob get() = getSourceJob()

        // .invoke refers to the parameter, not to the overriding member
        override fun getCache (input: Input): Cache<Input, Output> =
            getCache.invoke()

        override fun getLoadMode (input: Input) =
            getLoadMode.invoke(input)

    }

fun <Input, Output, Failure> CacheJob (
    sourceJob: JobWithFailure<Input, Output, Failure>
) =
    InputCacheJob(sourceJob)


fun <Input, Output, Failure> CacheJob (
    getSourceJob: () -> JobWithFailure<Input, Output, Failure>
) =
    InputCacheJob(getSourceJob)

/**
 * Adapts an executor job into an input-keyed cache executor job; getSourceJob is called again for
 * every run and for every failure mapping.
 */
fun <Input, Output, Failure> CacheExecutorJob (
    getSourceJob: () -> InputExecutorJob<Input, Output, Failure>
) : InputCacheExecutorJob<Input, Output, Failure> =
    object : InputCacheExecutorJob<Input, Output, Failure>() {

        override fun run (input: Input) =
            getSourceJob().runWithInput(input)

        override fun getFailure (thrown: Throwable) =
            getSourceJob().getFailure(thrown)

    }

/**
 * Same adapter over a fixed source job instance.
 */
fun <Input, Output, Failure> CacheExecutorJob (
    sourceJob: InputExecutorJob<Input, Output, Failure>
) : InputCacheExecutorJob<Input, Output, Failure> =
    object : InputCacheExecutorJob<Input, Output, Failure>() {

        override fun run (input: Input) =
            sourceJob.runWithInput(input)

        override fun getFailure (thrown: Throwable) =
            sourceJob.getFailure(thrown)

    }
