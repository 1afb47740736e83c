/*
 * Adapts a synchronous run to the callback job interface. The start method calls run on the
 * calling thread and reports either success or the failure mapped from whatever run threw.
 */
package ic.design.task.blocking

import ic.annotations.Blocking
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure

interface BlockingJobWithFailure<Input, out Output, Failure>: JobWithFailure<Input, Output, Failure> {

	@Blocking fun run (input: Input): Output

	fun getFailure (
		thrown: Throwable
	): Failure

	override fun start (
		input: Input,
		callback: JobCallbackWithFailure<Output, Failure>
	): Nothing? {
		val output = try {
			run(input)
		} catch (thrown: Throwable) {
			callback.notifyFailure(getFailure(thrown))
			return null
		}
		// This call sits outside the try, so an exception thrown by the success callback is not
		// reported as a failure.
		callback.notifySuccess(output)
		return null
	}

}
