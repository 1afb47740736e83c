/*
 * Cache executor job input holding all five values fixed at construction, with equality inherited
 * from the base class.
 */
package ic.design.task.cache.executor.input

import ic.interfaces.executor.Executor
import ic.util.cache.Cache
import ic.util.load.LoadMode

class ConstantCacheExecutorJobInput <Input, Output> (
    override val input: Input,
    override val cache: Cache<Input, Output>,
    override val loadMode: LoadMode,
    override val executor: Executor,
    override val callbackExecutor: Executor
) :
    BaseCacheExecutorJobInput<Input, Output>()
