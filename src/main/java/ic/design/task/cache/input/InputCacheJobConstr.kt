/*
 * Two factories build anonymous InputCacheJob instances that take the cache from each call's
 * CacheJobInput and differ only in how the source job is supplied.
 */
package ic.design.task.cache.input

import ic.design.task.JobWithFailure
import ic.util.cache.Cache

inline fun <Input, Output, Failure> InputCacheJob (

    noinline getSourceJob: () -> JobWithFailure <Input, Output, Failure>

): InputCacheJob <Input, Output, Failure> {

    return object : InputCacheJob <Input, Output, Failure>() {

        override fun getCache (
            input: CacheJobInput <Input, Output>
        ): Cache <Input, Output> {
            return input.cache
        }

        /**
         * The lambda runs on every read of sourceJob, so each access may yield a different job.
         */
        override val sourceJob: JobWithFailure <Input, Output, Failure> get() = getSourceJob.invoke()

    }
}

fun <Input, Output, Failure> InputCacheJob (

    sourceJob: JobWithFailure <Input, Output, Failure>

): InputCacheJob <Input, Output, Failure> {

    return object : InputCacheJob <Input, Output, Failure>() {

        override fun getCache (
            input: CacheJobInput <Input, Output>
        ): Cache <Input, Output> {
            return input.cache
        }

        /**
         * Returns the same job instance on every read.
         */
        override val sourceJob: JobWithFailure <Input, Output, Failure> get() = sourceJob

    }
}
