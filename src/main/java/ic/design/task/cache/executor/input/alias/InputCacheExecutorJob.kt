/*
 * Shortens the job type whose input wraps a value with its cache, load mode and executors.
 */
package ic.design.task.cache.executor.input.alias

import ic.design.task.JobWithFailure
import ic.design.task.cache.executor.input.CacheExecutorJobInput

typealias InputCacheExecutorJob <Input, Output, Failure> = JobWithFailure<CacheExecutorJobInput<Input, Output>, Output, Failure>
