/*
 * Pairs a job input with its run executor and its callback executor.
 */
package ic.design.task.executor.input

import ic.interfaces.executor.Executor

interface ExecutorJobInput<Input> {

	val input: Input

	val executor : Executor

	val callbackExecutor : Executor

}
