/*
 * Runs a computation on one executor and delivers its outcome on another. The worker action calls
 * run, then posts a callback to callbackExecutor. Under the shared lock, that callback does
 * nothing once canceled; otherwise it sets isFinished and calls onFinish before onThrown or
 * onSuccess. The function returns null if the callback had already finished before it returns, and
 * a cancel handle otherwise.
 */
package ic.design.task.executor

import ic.design.task.Task
import ic.interfaces.action.Action
import ic.interfaces.executor.Executor
import ic.parallel.Lock

fun<Result> ExecutorTask (

	executor: Executor,

	callbackExecutor: Executor,

	run: () -> Result,

	onFinish: () -> Unit = {},

	onThrown: (Throwable) -> Unit = { it.printStackTrace() },

	onSuccess: (Result) -> Unit

) : Task? {

	// region Init property 'lock'

	val lock = Lock()

	// endregion

	// region Init property 'isCanceled'

	var isCanceled = false

	// endregion

	// region Init property 'isFinished'

	var isFinished = false

	// endregion

	executor.execute(

			object : Action {

				override fun run () {

					// region Init property 'output'

					val output : Result

					// endregion

					try {

						output = run()

					}

					catch (e: Throwable) {

						callbackExecutor.execute(
								object : Action {
									override fun run() {
										synchronized(lock) {
											if (!isCanceled) {
												isFinished = true
												onFinish()
												onThrown(e)
											}
										}
									}
								}
						)

						// Returning here means a failed run never also posts the success callback.
						return

					}


					callbackExecutor.execute(
							object : Action {
								override fun run() {
									synchronized(lock) {
										if (!isCanceled) {
											isFinished = true
											onFinish()
											onSuccess(output)
										}
									}
								}
							}
					)

				}

			}

	)

	return if (isFinished) {

		null

	}
	else {

		object : Task {

			/**
			 * Cancel after the callback has run does nothing; the flag only stops callbacks that
			 * have not yet entered the lock.
			 */
			override fun cancel () {
				synchronized(lock) {
					isCanceled = true
				}
			}

		}

	}

}
