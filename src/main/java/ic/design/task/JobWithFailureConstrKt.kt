/*
 * Builds a JobWithFailure from a start lambda. The lambda must return a non-null Task, although
 * the interface allows null.
 */
package ic.design.task

inline fun <Input, Output, Failure> JobWithFailure (
		crossinline start: (Input, JobCallbackWithFailure<Output, Failure>) -> Task
): JobWithFailure<Input, Output, Failure>
= object: JobWithFailure<Input, Output, Failure> {

	override fun start(input: Input, callback: JobCallbackWithFailure<Output, Failure>) =
			start(input, callback)

}
