/*
 * Holds the cache, load mode and input as read-only properties; equality and hashing compare the
 * input only.
 */
package ic.design.task.cache.input

import ic.util.cache.Cache
import ic.util.load.LoadMode

class ConstantCacheJobInput <Input, Output> (

    override val cache: Cache <Input, Output>,

    override val loadMode: LoadMode,

    override val input: Input

)
    : BaseCacheJobInput <Input, Output>()
