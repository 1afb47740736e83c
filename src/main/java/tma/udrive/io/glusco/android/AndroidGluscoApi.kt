/*
 * Turns a blocking GluscoApi, supplied by subclasses, into asynchronous jobs whose callbacks run
 * on the UI thread executor. Each job's run starts the matching blockingApi job with a callback
 * that records success or failure in a lock-guarded TaskStatus. It then sleeps until that status
 * leaves InProgress. A success returns the output, while a failure is thrown wrapped in
 * FailureException, which getFailure unwraps back into the typed failure. The status and
 * activation jobs follow identical steps and differ only in their types.
 */
package tma.udrive.io.glusco.android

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

import tma.udrive.io.glusco.GluscoApi
import tma.udrive.io.glusco.activatecard.ActivateCardFailure
import tma.udrive.io.glusco.activatecard.ActivateCardInput
import tma.udrive.io.glusco.activatecard.ActivateCardOutput
import tma.udrive.io.glusco.getstatus.GetGluscoStatusFailure
import tma.udrive.io.glusco.getstatus.GetGluscoStatusInput
import tma.udrive.io.glusco.getstatus.GetGluscoStatusOutput

abstract class AndroidGluscoApi : GluscoApi {

    override val getStatusJob = object : AsyncJobWithFailure<
            GetGluscoStatusInput,
            GetGluscoStatusOutput,
            GetGluscoStatusFailure
            >() {

        override fun run(input: GetGluscoStatusInput): GetGluscoStatusOutput {
            val job = blockingApi.getStatusJob
            // lock guards taskStatus, which the callback writes on whatever thread the blocking
            // job calls it from, while the wait loop below reads it here.
            val lock = Lock()
            // Starts as InProgress so the wait loop blocks until a callback replaces it.
            var taskStatus: TaskStatus<
                    GetGluscoStatusOutput,
                    GetGluscoStatusFailure
                    > = TaskStatus.InProgress()
            job.start(input, object : JobCallbackWithFailure<
                    GetGluscoStatusOutput,
                    GetGluscoStatusFailure
                    >() {
                override fun onSuccess(output: GetGluscoStatusOutput) {
                    synchronized(lock) {
                        taskStatus = TaskStatus.Success(output)
                    }
                }

                override fun onFailure(failure: GetGluscoStatusFailure) {
                    synchronized(lock) {
                        taskStatus = TaskStatus.Failure(failure)
                    }
                }

                // Nothing to do here, because onSuccess or onFailure has already captured the
                // result.
                override fun onFinish() {
                }
            })
            // Polls with no timeout until a callback has replaced InProgress with Success or
            // Failure.
            sleepWhile {
                synchronized(lock) {
                    taskStatus is TaskStatus.InProgress
                }
            }
            // Reads taskStatus once into a val, so the branch matched and the value used come from
            // the same snapshot.
            return when (val finalTaskStatus = taskStatus) {
                is TaskStatus.Success -> finalTaskStatus.output
                is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure as Any?)
                else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
            }
        }

        // Reverses the wrapping done in run: a FailureException yields its failure cast back to
        // the job's failure type, and any other throwable propagates unchanged.
        override fun getFailure(thrown: Throwable) = when (thrown) {
            is FailureException -> thrown.failure as GetGluscoStatusFailure
            else -> throw thrown
        }

        // Callbacks for this job are dispatched on the UI thread executor.
        override fun getCallbackExecutor(input: GetGluscoStatusInput) = UiThreadExecutor

    }

    override val activateCardJob = object : AsyncJobWithFailure<
            ActivateCardInput,
            ActivateCardOutput,
            ActivateCardFailure
            >() {

        // Uses the same blocking-wait pattern as getStatusJob.run, with the activation types.
        override fun run(input: ActivateCardInput): ActivateCardOutput {
            val job = blockingApi.activateCardJob
            val lock = Lock()
            var taskStatus: TaskStatus<
                    ActivateCardOutput,
                    ActivateCardFailure
                    > = TaskStatus.InProgress()
            job.start(input, object : JobCallbackWithFailure<
                    ActivateCardOutput,
                    ActivateCardFailure
                    >() {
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

                override fun onFinish() {
                }
            })
            sleepWhile {
                synchronized(lock) {
                    taskStatus is TaskStatus.InProgress
                }
            }
            return when (val finalTaskStatus = taskStatus) {
                is TaskStatus.Success -> finalTaskStatus.output
                is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure as Any?)
                else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
            }
        }

        override fun getFailure(thrown: Throwable) = when (thrown) {
            is FailureException -> thrown.failure as ActivateCardFailure
            else -> throw thrown
        }

        override fun getCallbackExecutor(input: ActivateCardInput) = UiThreadExecutor

    }

    /**
     * Performs each call, is provided by subclasses, and both jobs here delegate to its matching
     * job.
     */
    protected abstract val blockingApi: GluscoApi

}
