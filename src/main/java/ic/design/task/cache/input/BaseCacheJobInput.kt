/*
 * Gives cache job inputs value equality by the wrapped input alone, ignoring their cache and load
 * mode.
 */
package ic.design.task.cache.input

abstract class BaseCacheJobInput <Input, Output> :

    CacheJobInput <Input, Output>
{

    override fun hashCode (): Int {
        return input.hashCode()
    }

    override fun equals (other: Any?): Boolean {

        return other is CacheJobInput <*, *> &&
            this.input == other.input

    }

}
