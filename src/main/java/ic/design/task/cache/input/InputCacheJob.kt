/*
 * Specializes the cache job so that one wrapped input is both the source job's input and the cache
 * key, with the load mode read from the same wrapper.
 */
package ic.design.task.cache.input

import ic.design.task.cache.AbstractCacheJob
import ic.util.load.LoadMode

abstract class InputCacheJob <Input, Output, Failure> (

) :
    AbstractCacheJob <
        CacheJobInput <Input, Output>,
        Output,
        Failure,
        Input,
        Input
    >()
{

    override fun getSourceInput (input: CacheJobInput <Input, Output>): Input {
        return input.input
    }

    // Same value as getSourceInput, so output is cached under the exact input it was computed
    // from.
    override fun getCacheKey (input: CacheJobInput <Input, Output>): Input {
        return input.input
    }

    override fun getLoadMode (input: CacheJobInput<Input, Output>): LoadMode {
        return input.loadMode
    }

}
