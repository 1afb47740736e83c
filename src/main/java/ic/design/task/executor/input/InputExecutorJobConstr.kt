/*
 * Builds an InputExecutorJob from two lambdas: one computes the output from the unwrapped input,
 * and the other turns a thrown Throwable into a failure value.
 */
package ic.design.task.executor.input

fun <Input, Output, Failure> InputExecutorJob (
		run: (Input) -> Output,
		getFailure: (Throwable) -> Failure
): InputExecutorJob<Input, Output, Failure> = object : InputExecutorJob<Input, Output, Failure>() {

	override fun runWithInput(input: Input): Output = run.invoke(input)

	// Calls the lambda parameter, not this member
	override fun getFailure (thrown: Throwable): Failure = getFailure.invoke(thrown)

}
