/*
 * Builds a JobCallbackWithFailure from three lambdas, one for each hook. The lambdas are
 * crossinline because they are called from the overrides of the anonymous object, not directly in
 * the inline body.
 */
package ic.design.task

inline fun <SuccessOutput, FailureOutput>
		JobCallbackWithFailure(
				crossinline onFinish: () -> Unit,
				crossinline onFailure: (FailureOutput) -> Unit,
				crossinline onSuccess: (SuccessOutput) -> Unit
		): JobCallbackWithFailure<SuccessOutput, FailureOutput>
= object : JobCallbackWithFailure<SuccessOutput, FailureOutput>() {

	override fun onFinish () = onFinish()

	override fun onFailure (failure: FailureOutput) = onFailure(failure)

	override fun onSuccess (output: SuccessOutput) = onSuccess(output)

}
