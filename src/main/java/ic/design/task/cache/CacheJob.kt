/*
 * Cache job whose source input and cache key are both the caller's input unchanged.
 */
package ic.design.task.cache

abstract class CacheJob <Input, Output, Failure> :
    AbstractCacheJob<
        Input, Output, Failure,
        Input,
        Input
    >()
{

    override fun getSourceInput (input: Input) = input

    override fun getCacheKey (input: Input) = input

}
