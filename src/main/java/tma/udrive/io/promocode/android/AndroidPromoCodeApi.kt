/*
 * Turns the blocking promo-code API supplied by a subclass into asynchronous jobs. Each job's run
 * starts the matching blocking job, polls until one of its callbacks stores a final status, then
 * returns the output or throws the failure wrapped in FailureException. getFailure unwraps that
 * exception back into the typed failure, and results are delivered through the UI thread executor.
 * The two jobs repeat the same pattern with different types, and each call keeps its own lock and
 * status variable.
 */
package tma.udrive.io.promocode.android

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
import tma.udrive.io.promocode.PromoCodeApi
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesFailure
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesInput
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesOutput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeFailure
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeInput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeOutput

abstract class AndroidPromoCodeApi : PromoCodeApi {

	/**
	 * Read only inside run, not while this class is being constructed, so a subclass can back it
	 * with a field that is set after this class's initializers run.
	 */
	protected abstract val blockingApi: PromoCodeApi

	override val requestNewPromoCodeJob: JobWithFailure<RequestNewPromoCodeInput, RequestNewPromoCodeOutput, RequestNewPromoCodeFailure>  =
		object : AsyncJobWithFailure<RequestNewPromoCodeInput, RequestNewPromoCodeOutput, RequestNewPromoCodeFailure>() {
			override fun run(
				input : RequestNewPromoCodeInput
			): RequestNewPromoCodeOutput {
				val job = blockingApi.requestNewPromoCodeJob
				// Guards _finalTaskStatus, which the callbacks write and the wait loop reads.
				val lock = Lock()

				@Suppress("LocalVariableName")
				var _finalTaskStatus: TaskStatus<RequestNewPromoCodeOutput, RequestNewPromoCodeFailure>? = TaskStatus.InProgress()

				job.start(
					input,
					object : JobCallbackWithFailure<RequestNewPromoCodeOutput, RequestNewPromoCodeFailure>() {
						override fun onFailure(failure: RequestNewPromoCodeFailure) {
							synchronized(lock) {
								_finalTaskStatus = TaskStatus.Failure(failure)
							}
						}

						override fun onSuccess(output: RequestNewPromoCodeOutput) {
							synchronized(lock) {
								_finalTaskStatus = TaskStatus.Success(output)
							}
						}

						override fun onFinish() {}
					}
				)

				// Polls the status under the lock, so run returns only after the blocking job has
				// called onSuccess or onFailure.
				sleepWhile {
					synchronized(lock) {
						_finalTaskStatus is TaskStatus.InProgress
					}
				}

				// Copied into a val so the branches below can smart-cast it; the captured var
				// cannot be smart-cast.
				val finalTaskStatus = _finalTaskStatus

				if (finalTaskStatus is TaskStatus.Success) {
					return finalTaskStatus.output
				} else if (finalTaskStatus is TaskStatus.Failure) {
					// The failure travels as an exception because run can only return an output;
					// getFailure turns it back into the failure.
					throw FailureException(finalTaskStatus.failure)
				} else {
					throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
				}
			}

			// The cast relies on only this run wrapping failures in FailureException; any other
			// throwable is rethrown unchanged.
			override fun getFailure(thrown: Throwable): RequestNewPromoCodeFailure = when (thrown) {
				is FailureException -> thrown.failure as RequestNewPromoCodeFailure
				else -> throw thrown
			}

			override fun getCallbackExecutor(input: RequestNewPromoCodeInput): Executor = UiThreadExecutor
		}

	/**
	 * Same wait-and-unwrap pattern as requestNewPromoCodeJob, applied to the blocking job that
	 * fetches issued promo codes.
	 */
	override val requestIssuedPromoCodesJob: JobWithFailure<RequestIssuedPromoCodesInput, RequestIssuedPromoCodesOutput, RequestIssuedPromoCodesFailure>  =
		object : AsyncJobWithFailure<RequestIssuedPromoCodesInput, RequestIssuedPromoCodesOutput, RequestIssuedPromoCodesFailure>() {
			override fun run(
				input : RequestIssuedPromoCodesInput
			): RequestIssuedPromoCodesOutput {
				val job = blockingApi.requestIssuedPromoCodesJob
				val lock = Lock()

				@Suppress("LocalVariableName")
				var _finalTaskStatus: TaskStatus<RequestIssuedPromoCodesOutput, RequestIssuedPromoCodesFailure>? = TaskStatus.InProgress()

				job.start(
					input,
					object : JobCallbackWithFailure<RequestIssuedPromoCodesOutput, RequestIssuedPromoCodesFailure>() {
						override fun onFailure(failure: RequestIssuedPromoCodesFailure) {
							synchronized(lock) {
								_finalTaskStatus = TaskStatus.Failure(failure)
							}
						}

						override fun onSuccess(output: RequestIssuedPromoCodesOutput) {
							synchronized(lock) {
								_finalTaskStatus = TaskStatus.Success(output)
							}
						}

						override fun onFinish() {}
					}
				)

				// If the blocking job never calls onSuccess or onFailure, this loop keeps waiting
				// and run does not return.
				sleepWhile {
					synchronized(lock) {
						_finalTaskStatus is TaskStatus.InProgress
					}
				}

				val finalTaskStatus = _finalTaskStatus

				if (finalTaskStatus is TaskStatus.Success) {
					return finalTaskStatus.output
				} else if (finalTaskStatus is TaskStatus.Failure) {
					throw FailureException(finalTaskStatus.failure)
				} else {
					throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
				}
			}

			// Unwraps the issued-codes failure thrown by run, and rethrows anything else.
			override fun getFailure(thrown: Throwable): RequestIssuedPromoCodesFailure = when (thrown) {
				is FailureException -> thrown.failure as RequestIssuedPromoCodesFailure
				else -> throw thrown
			}

			// Success and failure for this job are also delivered on the UI thread.
			override fun getCallbackExecutor(input: RequestIssuedPromoCodesInput): Executor = UiThreadExecutor
		}

}
