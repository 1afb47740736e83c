/*
 * Adapts ExecutorJobWithFailure to take an ExecutorJobInput. Both executors come from that input
 * object, and run unwraps the inner input before passing it to runWithInput, which subclasses
 * implement.
 */
package ic.design.task.executor.input

import ic.design.task.executor.ExecutorJobWithFailure
import ic.interfaces.executor.Executor

abstract class InputExecutorJob<Input, Output, Failure> : ExecutorJobWithFailure<ExecutorJobInput<Input>, Output, Failure>() {

	override fun getExecutor(input: ExecutorJobInput<Input>): Executor = input.executor

	override fun getCallbackExecutor(input: ExecutorJobInput<Input>): Executor = input.callbackExecutor

	override fun run (input: ExecutorJobInput<Input>) = runWithInput(input = input.input)

	abstract fun runWithInput (input: Input): Output

}
