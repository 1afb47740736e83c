/*
 * Builds AsyncJobWithFailure instances either from lambdas or from another job with failure. The
 * source-job variant turns a callback-driven job into a blocking run. It starts the job and polls
 * a shared status under a lock until a callback fills it in. It then returns the output or throws
 * FailureException, which its getFailure unwraps back into the failure value.
 */
package ic.design.task.async

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.ext.TaskStatus
import ic.interfaces.executor.Executor
import ic.parallel.Lock
import ic.parallel.sleepWhile
import ic.throwables.FailureException
import ic.throwables.InconsistentData

fun <Input, Output, Failure> AsyncJob (
	run: (Input) -> Output,
	getFailure: (Throwable) -> Failure,
	getCallbackExecutor: (Input) -> Executor
): AsyncJobWithFailure<Input, Output, Failure> =
	object : AsyncJobWithFailure<Input, Output, Failure>() {

		override fun run (input: Input) = run(input)
		override fun getFailure (thrown: Throwable) = getFailure(thrown)

		override fun getCallbackExecutor (
			input: Input
		) : Executor = getCallbackExecutor(input)

	}
fun <Input, Output, Failure> AsyncJob (
	getSourceJob: () -> JobWithFailure<Input, Output, Failure>,
	getCallbackExecutor: (Input) -> Executor
): AsyncJobWithFailure<Input, Output, Failure> {

	return object : AsyncJobWithFailure<Input, Output, Failure>() {
		
		override fun getCallbackExecutor (
			input: Input
		) : Executor = getCallbackExecutor(input)
		
		override fun run (input: Input): Output {
			// The lock guards taskStatus, which the source job's callbacks may write from another
			// thread while the polling loop reads it.
			val lock = Lock()
			var taskStatus: TaskStatus<Output, Failure> = TaskStatus.InProgress()
			getSourceJob().start(
				input,
				object : JobCallbackWithFailure<Output, Failure>() {
					override fun onFailure (failure: Failure) {
						synchronized(lock) {
							taskStatus = TaskStatus.Failure(failure)
						}
					}
					override fun onSuccess (output: Output) {
						synchronized(lock) {
							taskStatus = TaskStatus.Success(output)
						}
					}
					override fun onFinish () {}
				}
			)
			
			// Blocks until the source job has reported a result
			sleepWhile { synchronized(lock) { taskStatus is TaskStatus.InProgress } }
			
			// The status is copied to a local val so the smart casts below apply, because a
			// captured var changed inside a lambda cannot be smart-cast.
			val finalTaskStatus = taskStatus
			
			if (finalTaskStatus is TaskStatus.Success<*, *>) {
				return finalTaskStatus.output as Output
			} else if (finalTaskStatus is TaskStatus.Failure<*, *>) {
				throw FailureException(finalTaskStatus.failure)
			} else {
				throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
			}
		}
		
		/**
		 * Only failures that run wrapped in FailureException are mapped back, and any other
		 * throwable is rethrown.
		 */
		override fun getFailure (thrown: Throwable): Failure =
			if (thrown is FailureException) thrown.failure as Failure
			else throw thrown
		
	}
}
/**
 * Every run reuses this same sourceJob instance.
 */
fun <Input, Output, Failure> AsyncJob (
	sourceJob: JobWithFailure<Input, Output, Failure>,
	getCallbackExecutor: (Input) -> Executor
): AsyncJobWithFailure<Input, Output, Failure> = AsyncJob(
	getSourceJob = { sourceJob },
	getCallbackExecutor = getCallbackExecutor
)
