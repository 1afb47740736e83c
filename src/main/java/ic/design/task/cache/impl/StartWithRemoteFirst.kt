/*
 * Runs the source job before consulting the cache: fresh output overwrites the key's entry, and
 * the cache is read only when the job fails.
 */
package ic.design.task.cache.impl

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.util.cache.Cache

fun <Output, Failure, SourceInput, CacheKey> startWithRemoteFirst (
    job: JobWithFailure <SourceInput, Output, Failure>,
    cache: Cache <CacheKey, Output>,
    input: SourceInput,
    callback: JobCallbackWithFailure <Output, Failure>,
    cacheKey: CacheKey
): Task? {

    return job.start(
        input = input,
        // Stores fresh output, falls back to the cached one on failure
        callback = object : JobCallbackWithFailure <Output, Failure>() {

            override fun onFinish () {}

            override fun onSuccess (output: Output) {
                synchronized(cache) {
                    cache.set(cacheKey, output)
                }
                // Runs after the lock is released, so the caller's callback is never invoked while
                // holding the cache monitor.
                callback.notifySuccess(output)
            }

            override fun onFailure (failure: Failure) {
                val cachedOutput = synchronized(cache) {
                    cache.get(cacheKey)
                }
                // Example: if an earlier success cached X under this key, this failure reaches the
                // caller as a success with X.
                if (cachedOutput == null) {
                    callback.notifyFailure(failure)
                } else {
                    callback.notifySuccess(cachedOutput)
                }
            }

        }
    )

}
