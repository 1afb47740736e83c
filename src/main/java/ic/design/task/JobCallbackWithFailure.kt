/*
 * Callback for a job that ends in success or failure, with a shared finish hook.
 */
package ic.design.task

abstract class JobCallbackWithFailure <in Output, in Failure> {

	/**
	 * onFinish runs before the outcome hook. Each call fires both hooks again, with no guard.
	 */
	fun notifyFailure (failure: Failure) {
		onFinish()
		onFailure(failure)
	}

	fun notifySuccess (output: Output) {
		onFinish()
		onSuccess(output)
	}

	protected abstract fun onFailure (failure: Failure)

	protected abstract fun onFinish ()

	protected abstract fun onSuccess (output: Output)

}
