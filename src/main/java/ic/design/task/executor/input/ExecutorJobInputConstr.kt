/*
 * Builds a fixed-value job input, so calls with equal arguments give inputs that compare equal.
 */
package ic.design.task.executor.input

import ic.interfaces.executor.Executor

fun<Input> ExecutorJobInput(
		executor: Executor,
		callbackExecutor: Executor,
		input: Input
) : ExecutorJobInput<Input> = ConstantExecutorJobInput (
		executor = executor,
		callbackExecutor = callbackExecutor,
		input = input
)
