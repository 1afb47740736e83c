/*
 * Factory named like the interface, so callers write CacheJobInput(...) and get a
 * ConstantCacheJobInput holding the given values.
 */
package ic.design.task.cache.input

import ic.util.cache.Cache
import ic.util.load.LoadMode

fun <Input, Output> CacheJobInput (
    cache: Cache <Input, Output>,
    loadMode: LoadMode,
    input: Input
): CacheJobInput <Input, Output> {

    return ConstantCacheJobInput (
        cache = cache,
        loadMode = loadMode,
        input = input
    )
}
