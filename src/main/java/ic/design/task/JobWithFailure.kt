/*
 * A job that takes an input and reports its outcome through the callback.
 */
package ic.design.task

interface JobWithFailure <in Input, out Output, out Failure> {

	/**
	 * The returned Task, when not null, can cancel the job.
	 */
	fun start (input: Input, callback: JobCallbackWithFailure<Output, Failure>): Task?

}
