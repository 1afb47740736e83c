/*
 * Equality compares input and both executors against any ExecutorJobInput, ignoring cache and load
 * mode; hashing uses the input only, so equal objects hash alike.
 */
package ic.design.task.cache.executor.input

import ic.design.task.executor.input.ExecutorJobInput

abstract class BaseCacheExecutorJobInput <Input, Output> :
    CacheExecutorJobInput<Input, Output>
{

    override fun hashCode() = input.hashCode()

    override fun equals (other: Any?) : Boolean =
        other is ExecutorJobInput<*> &&
            this.input == other.input &&
            this.executor == other.executor &&
            this.callbackExecutor == other.callbackExecutor

}
