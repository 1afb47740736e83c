/*
 * Wraps a blocking FishkaApi, supplied by subclasses, in asynchronous jobs whose callbacks run
 * through UiThreadExecutor. Each job's run starts the matching blocking job, then polls a
 * lock-guarded status until the callback records success or failure. Success returns the output. A
 * failure is wrapped in FailureException, which getFailure unwraps back to the typed failure; any
 * other throwable is rethrown.
 */
package tma.udrive.io.fishka.android

import ic.android.util.handler.executor.UiThreadExecutor
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.async.AsyncJobWithFailure
import ic.design.task.ext.TaskStatus
import ic.interfaces.executor.Executor
import ic.parallel.Lock
import ic.parallel.sleepWhile
import ic.throwables.FailureException
import ic.throwables.InconsistentData
import tma.udrive.io.fishka.FishkaApi
import tma.udrive.io.fishka.activatecard.ActivateCardFailure
import tma.udrive.io.fishka.activatecard.ActivateCardInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusFailure
import tma.udrive.io.fishka.getstatus.GetFishkaStatusInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput

abstract class AndroidFishkaApi: FishkaApi {

	override val getStatusJob: JobWithFailure<GetFishkaStatusInput, GetFishkaStatusOutput, GetFishkaStatusFailure> = object : AsyncJobWithFailure<GetFishkaStatusInput, GetFishkaStatusOutput, GetFishkaStatusFailure>() {

		@Suppress("name_shadowing")
		override fun run(input: GetFishkaStatusInput): GetFishkaStatusOutput {
			// Read on each run, so the subclass must have set blockingApi before any job starts.
			val getStatusJob = blockingApi.getStatusJob
			val lock = Lock()
			// Starts as InProgress; the callback replaces it with a final status under the lock,
			// and that is what ends the wait below.
			var finalTaskStatus: TaskStatus<GetFishkaStatusOutput, GetFishkaStatusFailure> = TaskStatus.InProgress()
			// Runs the blocking job and waits here until its callback reports a final status
			getStatusJob.start(
				input,
				object : JobCallbackWithFailure<GetFishkaStatusOutput, GetFishkaStatusFailure>() {
					override fun onSuccess(output: GetFishkaStatusOutput) {
						synchronized(lock) {
							finalTaskStatus = TaskStatus.Success(output)
						}
					}
					override fun onFailure(failure: GetFishkaStatusFailure) {
						synchronized(lock) {
							finalTaskStatus = TaskStatus.Failure(failure)
						}
					}
					// Left empty: the wait ends only through onSuccess or onFailure.
					override fun onFinish() {
					}
				}
			)
			// Blocks the worker thread; reading the status inside synchronized(lock) makes the
			// callback's write visible here.
			sleepWhile {
				synchronized(lock) { finalTaskStatus is TaskStatus.InProgress<*, *> }
			}
			// The else branch applies only to a status still InProgress, which the wait above
			// rules out.
			return finalTaskStatus.let { finalTaskStatus ->
				when (finalTaskStatus) {
					is TaskStatus.Success -> finalTaskStatus.output
					is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
					else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
				}
			}
		}

		override fun getFailure(thrown: Throwable): GetFishkaStatusFailure {
			// Only failures that run wrapped itself become typed failures; any other throwable
			// propagates unchanged.
			if (thrown !is FailureException) throw thrown
			return thrown.failure as GetFishkaStatusFailure
		}

		// Callbacks for this job are delivered through the UI-thread executor.
		override fun getCallbackExecutor(input: GetFishkaStatusInput): Executor {
			return UiThreadExecutor
		}
	}

	/**
	 * Follows getStatusJob step for step; only the blocking job called and the failure type
	 * differ.
	 */
	override val activateCardJob: JobWithFailure<ActivateCardInput, GetFishkaStatusOutput, ActivateCardFailure> = object : AsyncJobWithFailure<ActivateCardInput, GetFishkaStatusOutput, ActivateCardFailure>() {

		@Suppress("name_shadowing")
		override fun run(input: ActivateCardInput): GetFishkaStatusOutput {
			val activateCardJob = blockingApi.activateCardJob
			val lock = Lock()
			var finalTaskStatus: TaskStatus<GetFishkaStatusOutput, ActivateCardFailure> = TaskStatus.InProgress()
			// Runs the blocking job and waits here until its callback reports a final status
			activateCardJob.start(
				input,
				object : JobCallbackWithFailure<GetFishkaStatusOutput, ActivateCardFailure>() {
					override fun onSuccess(output: GetFishkaStatusOutput) {
						synchronized(lock) {
							finalTaskStatus = TaskStatus.Success(output)
						}
					}
					override fun onFailure(failure: ActivateCardFailure) {
						synchronized(lock) {
							finalTaskStatus = TaskStatus.Failure(failure)
						}
					}
					override fun onFinish() {
					}
				}
			)
			sleepWhile {
				synchronized(lock) { finalTaskStatus is TaskStatus.InProgress<*, *> }
			}
			return finalTaskStatus.let { finalTaskStatus ->
				when (finalTaskStatus) {
					is TaskStatus.Success -> finalTaskStatus.output
					is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
					else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
				}
			}
		}

		override fun getFailure(thrown: Throwable): ActivateCardFailure {
			if (thrown !is FailureException) throw thrown
			return thrown.failure as ActivateCardFailure
		}

		override fun getCallbackExecutor(input: ActivateCardInput): Executor {
			return UiThreadExecutor
		}
	}

	/**
	 * Provides the jobs that run calls; its callbacks must report success or failure for run to
	 * return.
	 */
	protected abstract val blockingApi: FishkaApi
}
