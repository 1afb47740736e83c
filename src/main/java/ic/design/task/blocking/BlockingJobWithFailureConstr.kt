/*
 * Builds a BlockingJobWithFailure from lambdas. One builder takes a mapper from throwables to
 * failures. The other uses Unit as the failure type, so any exception from run is reported as a
 * plain Unit failure.
 */
package ic.design.task.blocking

fun <Input, Output, Failure> BlockingJobWithFailure (
	run: (Input) -> Output,
	getFailure: (Throwable) -> Failure
): BlockingJobWithFailure<Input, Output, Failure> =
	object : BlockingJobWithFailure<Input, Output, Failure> {

		override fun run (
			input: Input
		): Output = run(input)

		override fun getFailure (
			thrown: Throwable
		): Failure = getFailure(thrown)

	}
fun <Input, Output> BlockingJobWithFailure (
	run: (Input) -> Output
): BlockingJobWithFailure<Input, Output, Unit> =
	object : BlockingJobWithFailure<Input, Output, Unit> {

		override fun run (
			input: Input
		): Output = run(input)

		override fun getFailure (
			thrown: Throwable
		) = Unit

	}
