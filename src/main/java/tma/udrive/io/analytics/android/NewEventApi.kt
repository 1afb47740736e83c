/*
 * Wraps a blocking analytics API's event job in an asynchronous job whose callbacks run on the UI
 * thread. The asynchronous run starts the blocking job, polls a status shared with that job's
 * callbacks under a lock until one of them replaces InProgress, then returns the output or throws
 * a FailureException that getFailure unwraps into a NewEventFailure.
 */
package tma.udrive.io.analytics.android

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
import tma.udrive.io.analytics.AnalyticsApi
import tma.udrive.io.analytics.newevent.NewEventFailure
import tma.udrive.io.analytics.newevent.NewEventInput

abstract class NewEventApi : AnalyticsApi {

	protected abstract val blockingApi: AnalyticsApi

	override val newEventJob: JobWithFailure<NewEventInput, Unit, NewEventFailure> = object : AsyncJobWithFailure<NewEventInput, Unit, NewEventFailure>() {

		override fun getCallbackExecutor(input: NewEventInput): Executor = UiThreadExecutor

		override fun getFailure(thrown: Throwable): NewEventFailure {
			// Only a FailureException carries a NewEventFailure; any other throwable is rethrown
			// rather than reported as a failure.
			if (thrown !is FailureException) throw thrown
			return thrown.failure as NewEventFailure
		}

		// Runs the blocking job and waits until it reports a result
		override fun run(input: NewEventInput): Unit {
			// Written by the blocking job's callbacks and read by the polling loop, so both sides
			// go through the lock.
			var finalTaskStatus: TaskStatus<Unit, NewEventFailure> = TaskStatus.InProgress()

			val lock = Lock()

			blockingApi.newEventJob.start(
				input,
				object : JobCallbackWithFailure<Unit, NewEventFailure>() {
					override fun onSuccess(
						output: Unit
					) {
						synchronized(lock) {
							finalTaskStatus = TaskStatus.Success(output)
						}
					}

					override fun onFailure(
						failure: NewEventFailure
					) {
						synchronized(lock) {
							finalTaskStatus = TaskStatus.Failure(failure)
						}
					}

					override fun onFinish() {}
				}
			)

			// onFinish leaves the status untouched, so only onSuccess or onFailure ends this wait.
			sleepWhile {
				synchronized(lock) {
					finalTaskStatus is TaskStatus.InProgress
				}
			}

			val status = finalTaskStatus
			return when (status) {
				is TaskStatus.Success -> status.output
				is TaskStatus.Failure -> throw FailureException(status.failure)
				else -> throw InconsistentData.Error("finalTaskStatus: $status")
			}

		}

	}

}
