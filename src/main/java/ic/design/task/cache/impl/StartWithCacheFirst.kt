package ic.design.task.cache.impl

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.interfaces.gettersetter.gettersetter1.ext.createIfNull
import ic.interfaces.iterable.ext.forEach
import ic.struct.map.editable.EditableMap
import ic.util.cache.Cache

/**
 * [job] - Job to get the [Output] from the [Input], it will be started only
 *         if the [cache] does not contain the output
 *
 * [cache] - Cache that stores outputs. The output based on the [input]
 *           must be cached in the cache as [cacheKey]
 *
 * [cacheStatuses] - Contains information about every cache key
 *
 * [input] - Input to get the needed output
 *
 * [callback] - Callback that will be notified, either with the cached output
 *              or with the result of the job
 *
 * [cacheKey] - Key to potentially get the loaded output from the [cache],
 *              and also to store freshly loaded output to the [cache]
 */
internal inline fun <Input, Output, Failure, CacheKey> startWithCacheFirst (
    job: JobWithFailure <
        Input,
        Output,
        Failure
    >,
    cache: Cache <CacheKey, Output>,
    cacheStatuses: EditableMap <CacheKey, CacheStatus <Output, Failure>>,
    input: Input,
    callback: JobCallbackWithFailure <Output, Failure>,
    cacheKey: CacheKey
): Task? {

    var cacheStatus: CacheStatus <Output, Failure>? = null

    // The cache object is the single lock for the cache, the status map and the callback sets, so
    // a lookup and the registration of a waiter cannot interleave with a completing job.
    val cachedOutput = synchronized(cache) {

        val cachedOutput = cache.get(cacheKey)

        if (cachedOutput == null) {

            // Callers that miss on the same key share one status, so only the first of them starts
            // the job and the rest just queue their callbacks.
            cacheStatus = cacheStatuses.createIfNull(cacheKey) { CacheStatus() }

            cacheStatus?.callbacks?.add(callback)

            // Deduplicates concurrent loads: with a job already running, this caller only waits
            // for its result.
            if (cacheStatus?.currentTask == null)
                cacheStatus?.currentTask = job.start(
                    input = input,
                    // Stores the result and passes it to every waiting callback
                    callback = object : JobCallbackWithFailure <Output, Failure>() {

                        override fun onFinish () {}

                        // Clears the task before notifying, so a failure lets the next miss retry
                        // instead of waiting forever.
                        override fun onFailure (failure: Failure) {
                            synchronized(cache) {
                                cacheStatus?.currentTask = null
                                cacheStatus?.callbacks?.forEach { it.notifyFailure(failure) }
                                // Emptying after the notifications stops a waiter from being told
                                // twice when a later fetch completes.
                                cacheStatus?.callbacks?.empty()
                            }
                        }

                        override fun onSuccess (output: Output) {
                            synchronized(cache) {
                                // The value is stored before waiters are notified, so a request
                                // arriving afterwards hits the cache rather than starting a new
                                // job.
                                cache.set(cacheKey, output)
                                cacheStatus?.currentTask = null
                                cacheStatus?.callbacks?.forEach { it.notifySuccess(output) }
                                cacheStatus?.callbacks?.empty()
                            }
                        }

                    }
                )

        }

        cachedOutput
    }

    if (cachedOutput == null) {
        // Cancelling only unregisters this caller; the shared job keeps running for the other
        // waiters and still fills the cache.
        return Task {
            synchronized(cache) {
                cacheStatus?.callbacks?.remove(callback)
            }
        }
    } else {
        // A cache hit is reported outside the lock and returns no task, since nothing is left to
        // cancel.
        callback.notifySuccess(cachedOutput)
        return null
    }
}
