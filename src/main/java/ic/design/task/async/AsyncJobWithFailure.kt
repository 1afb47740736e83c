/*
 * Job with failure that always runs its work on BackgroundExecutor, whatever the input.
 */
package ic.design.task.async

import ic.design.task.executor.ExecutorJobWithFailure
import ic.interfaces.executor.BackgroundExecutor

abstract class AsyncJobWithFailure<Input, Output, Failure>:
	ExecutorJobWithFailure<Input, Output, Failure>()
{
	override fun getExecutor(input: Input) = BackgroundExecutor
}
