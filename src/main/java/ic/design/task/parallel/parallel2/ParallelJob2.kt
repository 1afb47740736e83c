/*
 * Runs two jobs at once for one combined input and reports one combined result. start splits the
 * input, starts both jobs, and lets their callbacks meet under a shared lock. Success is reported
 * once both outputs are in, by whichever job finishes second. The first failure cancels the other
 * job and is reported after conversion, and any later failure is dropped. Subclasses supply the
 * jobs and the split, merge and failure-mapping functions.
 */
package ic.design.task.parallel.parallel2

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.parallel.Lock

abstract class ParallelJob2<
		Input,
		Output,
		Failure,
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
	: JobWithFailure<
		Input,
		Output,
		Failure
		>
{


	protected abstract fun getSourceJob1(): JobWithFailure<Input1, Output1, Failure1>

	protected abstract fun getSourceJob2(): JobWithFailure<Input2, Output2, Failure2>


	protected abstract fun getInput1(input: Input): Input1

	protected abstract fun getInput2(input: Input): Input2

	protected abstract fun getOutput(output1: Output1, output2: Output2): Output


	protected abstract fun getFailureFromJob1(failure1: Failure1): Failure

	protected abstract fun getFailureFromJob2(failure2: Failure2): Failure


	override fun start(
		input: Input,
		callback: JobCallbackWithFailure<Output, Failure>
	) : Task?
	{

		// Guards every local below; it is shared by both job callbacks and by the returned Task's
		// cancel.
		val lock = Lock()

		var isTask1Success = false
		var isTask2Success = false

		var output1: Output1? = null
		var output2: Output2? = null

		// Set only by the first failure, so a second failure returns early and is never reported.
		var isFinished = false

		var task1: Task? = null
		var task2: Task? = null


		// Held while both jobs are started; JVM monitors are reentrant, so a job that calls back
		// synchronously on this thread can still enter its callback's synchronized block.
		synchronized(lock) {


			task1 = getSourceJob1().start(
				input = getInput1(input),
				callback = object : JobCallbackWithFailure<Output1, Failure1>() {

					override fun onFinish() {
						// Nothing to do here...
					}

					override fun onFailure(failure: Failure1) {

						synchronized(lock) {

							if (isFinished) return

							isFinished = true

							task1 = null

							// Cancels job 2 if it still holds a Task; the reference is null if job
							// 2 has succeeded, has not been started yet, or returned no Task.
							task2?.cancel()

							task2 = null
						}

						// Notified outside the lock, so the outer callback does not run while the
						// lock is held.
						callback.notifyFailure(failure = getFailureFromJob1(failure1 = failure))
					}

					override fun onSuccess(output: Output1) {

						synchronized(lock) {

							task1 = null

							isTask1Success = true

							output1 = output

							// If job 2 is still pending, its own success callback will see
							// isTask1Success and report instead. For example, job 1 ends first and
							// returns here, then job 2's callback builds getOutput(output1,
							// output2).
							if (!isTask2Success) return
						}

						callback.notifySuccess(
							output = getOutput(
								output1 = output1 as Output1,
								output2 = output2 as Output2
							)
						)
					}

				} // End of callback object
			) // End of first job's start method


			// Skips starting job 2 when job 1 has already failed synchronously inside its own
			// start call.
			if (!isFinished) task2 = getSourceJob2().start(
				input = getInput2(input),
				callback = object : JobCallbackWithFailure<Output2, Failure2>() {

					override fun onFinish() {
						// Nothing to do here...
					}

					override fun onFailure(failure: Failure2) {

						synchronized(lock) {

							if (isFinished) return

							isFinished = true

							task2 = null

							task1?.cancel()

							task1 = null
						}

						callback.notifyFailure(failure = getFailureFromJob2(failure2 = failure))
					}

					override fun onSuccess(output: Output2) {

						synchronized(lock) {

							task2 = null

							isTask2Success = true

							output2 = output

							if (!isTask1Success) return
						}

						callback.notifySuccess(
							output = getOutput(
								output1 = output1 as Output1,
								output2 = output2 as Output2
							)
						)
					}

				} // End of callback object
			) // End of second job's start method

		} // End of synchronized block


		// Returns null when neither job left a Task to cancel, for example when both returned null
		// from start or both already cleared their references.
		return if (task1 == null && task2 == null) null else object : Task {

			// Cancels whichever jobs still hold a Task; it does not set isFinished or notify the
			// callback.
			override fun cancel() = synchronized(lock) {
				task1?.cancel()
				task1 = null
				task2?.cancel()
				task2 = null
			}

		}
	}


}
