/*
 * Input that carries both cache settings and the executors to run on.
 */
package ic.design.task.cache.executor.input

import ic.design.task.cache.input.CacheJobInput
import ic.design.task.executor.input.ExecutorJobInput

interface CacheExecutorJobInput <Input, Output> :
    CacheJobInput<Input, Output>,
    ExecutorJobInput<Input>
