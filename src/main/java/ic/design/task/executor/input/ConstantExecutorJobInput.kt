/*
 * Holds an input and its two executors as fixed values and inherits value equality.
 */
package ic.design.task.executor.input

import ic.interfaces.executor.Executor

class ConstantExecutorJobInput<Input>(

		override val executor: Executor,

		override val callbackExecutor: Executor,

		override val input: Input

) : BaseExecutorJobInput<Input>()
