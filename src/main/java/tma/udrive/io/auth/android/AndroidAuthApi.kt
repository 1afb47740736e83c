/*
 * Wraps the auth jobs of a subclass-supplied AuthApi so each runs as an AsyncJobWithFailure whose
 * callbacks go through UiThreadExecutor. All three jobs follow the same path. The run method
 * starts the matching job on blockingAuthApi, and its callback records a TaskStatus under a
 * per-call Lock. It then polls with sleepWhile until that status leaves InProgress, and either
 * returns the output or throws FailureException carrying the failure. The job's getFailure then
 * turns that exception back into the typed failure, and any other throwable is rethrown.
 */
package tma.udrive.io.auth.android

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
import tma.udrive.io.auth.AuthApi
import tma.udrive.io.auth.requestsmscode.RequestSmsCodeFailure
import tma.udrive.io.auth.requestsmscode.RequestSmsCodeInput
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataFailure
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataInput
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataOutput
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeFailure
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeInput
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeOutput

abstract class AndroidAuthApi : AuthApi {

	/**
	 * Read afresh at the start of every run call, so the subclass getter decides which instance
	 * serves each request.
	 */
	protected abstract val blockingAuthApi: AuthApi


	override val requestSmsCodeJob: JobWithFailure<RequestSmsCodeInput, Unit, RequestSmsCodeFailure> = object : AsyncJobWithFailure<RequestSmsCodeInput, Unit, RequestSmsCodeFailure>() {

		// Unwraps the FailureException thrown by run into its RequestSmsCodeFailure. Any other
		// throwable propagates instead of being reported as a failure.
		override fun getFailure(thrown: Throwable) = when (thrown) {
			is FailureException -> thrown.failure as RequestSmsCodeFailure
			else -> throw thrown
		}

		// Callback delivery always goes to UiThreadExecutor, whatever the input.
		override fun getCallbackExecutor(input: RequestSmsCodeInput): Executor = UiThreadExecutor

		// Runs the blocking job and waits on this background thread until it reports a result
		override fun run(input: RequestSmsCodeInput) {
			val job = blockingAuthApi.requestSmsCodeJob
			// A new lock per call keeps concurrent runs from sharing status.
			val lock = Lock()
			// The callback thread writes this and the polling loop reads it, both under the lock.
			// Starting as InProgress keeps the loop waiting until onSuccess or onFailure replaces
			// it.
			var taskStatus: TaskStatus<Unit, RequestSmsCodeFailure> = TaskStatus.InProgress()
			job.start(
				input,
				object : JobCallbackWithFailure<Unit, RequestSmsCodeFailure>() {
					override fun onFailure(failure: RequestSmsCodeFailure) {
						synchronized(lock) { taskStatus = TaskStatus.Failure(failure) }
					}
					override fun onSuccess(output: Unit) {
						synchronized(lock) { taskStatus = TaskStatus.Success(output) }
					}
					// Only onSuccess and onFailure change the status, so a job that finishes
					// without calling either leaves run sleeping.
					override fun onFinish() {}
				}
			)
			// The lock is held only for each check, not while sleeping, so callbacks can still
			// take it to store a result.
			sleepWhile { synchronized(lock) { taskStatus is TaskStatus.InProgress } }
			// Copying into a val allows smart casts. The else branch covers any status other than
			// Success or Failure.
			when (val finalTaskStatus = taskStatus) {
				is TaskStatus.Success -> return finalTaskStatus.output
				is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
				else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
			}
		}

	}

	/**
	 * Same wait-and-convert pattern as requestSmsCodeJob, but the Success status carries a
	 * SubmitSmsCodeOutput that run returns.
	 */
	override val submitSmsCodeJob: JobWithFailure<SubmitSmsCodeInput, SubmitSmsCodeOutput, SubmitSmsCodeFailure> = object : AsyncJobWithFailure<SubmitSmsCodeInput, SubmitSmsCodeOutput, SubmitSmsCodeFailure>() {

		// The cast assumes the wrapped failure came from run below, which only wraps
		// SubmitSmsCodeFailure values.
		override fun getFailure(thrown: Throwable) = when (thrown) {
			is FailureException -> thrown.failure as SubmitSmsCodeFailure
			else -> throw thrown
		}

		override fun getCallbackExecutor(input: SubmitSmsCodeInput): Executor = UiThreadExecutor

		// Runs the blocking job and waits on this background thread until it reports a result
		override fun run(input: SubmitSmsCodeInput): SubmitSmsCodeOutput {
			val job = blockingAuthApi.submitSmsCodeJob
			val lock = Lock()
			var taskStatus: TaskStatus<SubmitSmsCodeOutput, SubmitSmsCodeFailure> = TaskStatus.InProgress()
			job.start(
				input,
				object : JobCallbackWithFailure<SubmitSmsCodeOutput, SubmitSmsCodeFailure>() {
					override fun onFailure(failure: SubmitSmsCodeFailure) {
						synchronized(lock) { taskStatus = TaskStatus.Failure(failure) }
					}
					override fun onSuccess(output: SubmitSmsCodeOutput) {
						synchronized(lock) { taskStatus = TaskStatus.Success(output) }
					}
					override fun onFinish() {}
				}
			)
			sleepWhile { synchronized(lock) { taskStatus is TaskStatus.InProgress } }
			// For example, onSuccess(output) stores Success(output), which is returned here as the
			// job result, while onFailure(f) becomes FailureException(f) for getFailure.
			when (val finalTaskStatus = taskStatus) {
				is TaskStatus.Success -> return finalTaskStatus.output
				is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
				else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
			}
		}

	}

	/**
	 * Same pattern again for registration data, returning the SubmitRegistrationDataOutput
	 * delivered by the blocking job.
	 */
	override val submitRegistrationDataJob: JobWithFailure<SubmitRegistrationDataInput, SubmitRegistrationDataOutput, SubmitRegistrationDataFailure> = object : AsyncJobWithFailure<SubmitRegistrationDataInput, SubmitRegistrationDataOutput, SubmitRegistrationDataFailure>(){

		override fun getFailure(thrown: Throwable) = when (thrown) {
			is FailureException -> thrown.failure as SubmitRegistrationDataFailure
			else -> throw thrown
		}

		override fun getCallbackExecutor(input: SubmitRegistrationDataInput): Executor = UiThreadExecutor

		// Runs the blocking job and waits on this background thread until it reports a result
		override fun run(input: SubmitRegistrationDataInput): SubmitRegistrationDataOutput {
			val job = blockingAuthApi.submitRegistrationDataJob
			val lock = Lock()
			var taskStatus: TaskStatus<SubmitRegistrationDataOutput, SubmitRegistrationDataFailure> = TaskStatus.InProgress()
			job.start(
				input,
				object : JobCallbackWithFailure<SubmitRegistrationDataOutput, SubmitRegistrationDataFailure>() {
					override fun onFailure(failure: SubmitRegistrationDataFailure) {
						synchronized(lock) { taskStatus = TaskStatus.Failure(failure) }
					}
					override fun onSuccess(output: SubmitRegistrationDataOutput) {
						synchronized(lock) { taskStatus = TaskStatus.Success(output) }
					}
					override fun onFinish() {}
				}
			)
			// Blocks this worker thread for as long as the wrapped job takes; there is no timeout.
			sleepWhile { synchronized(lock) { taskStatus is TaskStatus.InProgress } }
			when (val finalTaskStatus = taskStatus) {
				is TaskStatus.Success -> return finalTaskStatus.output
				is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
				else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
			}
		}


	}


}
