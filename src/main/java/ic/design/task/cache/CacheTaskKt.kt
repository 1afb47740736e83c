/*
 * Starts a job behind a cache, dispatching on the load mode to the remote-first or the cache-first
 * strategy.
 */
package ic.design.task.cache

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.design.task.cache.impl.CacheStatus
import ic.design.task.cache.impl.startWithCacheFirst
import ic.design.task.cache.impl.startWithRemoteFirst
import ic.struct.map.editable.EditableMap
import ic.util.cache.Cache
import ic.util.load.LoadMode

fun <Input, Output, Failure, CacheKey> startCacheableTask (
    job: JobWithFailure<Input, Output, Failure>,
    input: Input,
    cache: Cache<CacheKey, Output>,
    cacheStatuses: EditableMap<CacheKey, CacheStatus<Output, Failure>>,
    cacheKey: CacheKey,
    loadMode: LoadMode,
    callback: JobCallbackWithFailure<Output, Failure>
) : Task? {

    // Only the cache-first branch gets the status map; the remote-first branch is given the job,
    // cache, input, callback and key. The resulting task may be null.
    val task = when (loadMode) {

        is LoadMode.RemoteFirst -> startWithRemoteFirst(
            job, cache, input,
            callback, cacheKey = cacheKey
        )

        is LoadMode.CacheFirst -> startWithCacheFirst(
            job, cache, cacheStatuses, input,
            callback,
            cacheKey = cacheKey
        )

    }

    return task
}
