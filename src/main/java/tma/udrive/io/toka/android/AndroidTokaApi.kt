/*
 * Adapts the TokaApi supplied as blockingApi into jobs whose callbacks go through
 * UiThreadExecutor. Each job's run starts the matching job on blockingApi, lets its callback store
 * the outcome in a lock-guarded TaskStatus, and polls until that status leaves InProgress. A
 * success returns the output; a failure is thrown inside a FailureException, which getFailure
 * turns back into the typed failure, while other throwables are rethrown.
 */
package tma.udrive.io.toka.android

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

import tma.udrive.io.toka.TokaApi
import tma.udrive.io.toka.activatecard.ActivateCardFailure
import tma.udrive.io.toka.activatecard.ActivateCardInput
import tma.udrive.io.toka.activatecard.ActivateCardOutput
import tma.udrive.io.toka.getstatus.GetTokaStatusFailure
import tma.udrive.io.toka.getstatus.GetTokaStatusInput
import tma.udrive.io.toka.getstatus.GetTokaStatusOutput

/**
 * Subclasses supply only blockingApi; both jobs here are built on top of it.
 */
abstract class AndroidTokaApi : TokaApi {

    /**
     * Source of the real calls; its jobs report through callbacks that each wrapper waits on.
     */
    protected abstract val blockingApi: TokaApi

    /**
     * A getter, so each read builds a fresh job object with its own state.
     */
    override val getStatusJob: JobWithFailure<GetTokaStatusInput, GetTokaStatusOutput, GetTokaStatusFailure> get() =
        object : AsyncJobWithFailure<GetTokaStatusInput, GetTokaStatusOutput, GetTokaStatusFailure>() {
            // Results and failures of this wrapper are delivered through UiThreadExecutor.
            override fun getCallbackExecutor(input: GetTokaStatusInput): Executor = UiThreadExecutor
            override fun run(input: GetTokaStatusInput): GetTokaStatusOutput {
                // Starts as InProgress; the callback below replaces it, and that change ends the
                // wait.
                var taskStatus: TaskStatus<GetTokaStatusOutput, GetTokaStatusFailure> = TaskStatus.InProgress()
                // Guards taskStatus, which the callback writes and the polling loop reads,
                // possibly from different threads.
                val lock = Lock()
                blockingApi.getStatusJob.start(
                    input = input,
                    callback = object : JobCallbackWithFailure<GetTokaStatusOutput, GetTokaStatusFailure>() {
                        // Completion alone carries no result, so the wait depends on onSuccess or
                        // onFailure.
                        override fun onFinish() {
                            /* nop */
                        }

                        override fun onSuccess(output: GetTokaStatusOutput) {
                            synchronized(lock) {
                                taskStatus = TaskStatus.Success(output)
                            }
                        }

                        override fun onFailure(failure: GetTokaStatusFailure) {
                            synchronized(lock) {
                                taskStatus = TaskStatus.Failure(failure)
                            }
                        }
                    }
                )
                // Blocks the thread running run by polling; reading under the lock makes the
                // callback's write visible here.
                sleepWhile {
                    synchronized(lock) {
                        taskStatus is TaskStatus.InProgress
                    }
                }

                // Copied to a val so the smart cast holds; for example Failure(f) becomes a thrown
                // FailureException carrying f.
                return when (val finalTaskStatus = taskStatus) {
                    is TaskStatus.Success -> finalTaskStatus.output
                    is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
                }
            }

            // Recovers the typed failure that run wrapped; anything else, such as
            // InconsistentData.Error, propagates.
            override fun getFailure(thrown: Throwable) = when (thrown) {
                is FailureException -> thrown.failure as GetTokaStatusFailure
                else -> throw thrown
            }
        }

    /**
     * Same blocking-to-callback bridge as getStatusJob, applied to card activation.
     */
    override val activateCardJob: JobWithFailure<ActivateCardInput, ActivateCardOutput, ActivateCardFailure> get() =
        object : AsyncJobWithFailure<ActivateCardInput, ActivateCardOutput, ActivateCardFailure>() {
            override fun getCallbackExecutor(input: ActivateCardInput): Executor = UiThreadExecutor
            override fun run(input: ActivateCardInput): ActivateCardOutput {
                var taskStatus: TaskStatus<ActivateCardOutput, ActivateCardFailure> = TaskStatus.InProgress()
                val lock = Lock()
                blockingApi.activateCardJob.start(
                    input = input,
                    callback = object : JobCallbackWithFailure<ActivateCardOutput, ActivateCardFailure>() {
                        override fun onFinish() {
                            /* nop */
                        }

                        override fun onSuccess(output: ActivateCardOutput) {
                            synchronized(lock) {
                                taskStatus = TaskStatus.Success(output)
                            }
                        }

                        override fun onFailure(failure: ActivateCardFailure) {
                            synchronized(lock) {
                                taskStatus = TaskStatus.Failure(failure)
                            }
                        }
                    }
                )
                // Ends only when onSuccess or onFailure has set a non-InProgress status.
                sleepWhile {
                    synchronized(lock) {
                        taskStatus is TaskStatus.InProgress
                    }
                }

                return when (val finalTaskStatus = taskStatus) {
                    is TaskStatus.Success -> finalTaskStatus.output
                    is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
                }
            }

            // The cast holds because run wraps only ActivateCardFailure values in
            // FailureException.
            override fun getFailure(thrown: Throwable) = when (thrown) {
                is FailureException -> thrown.failure as ActivateCardFailure
                else -> throw thrown
            }
        }

}
