/*
 * Turns each job of the inner blockingApi into an AsyncJobWithFailure whose callbacks go through
 * UiThreadExecutor. For all three jobs, run starts the inner job with a callback that records the
 * outcome in a local TaskStatus guarded by a lock. It then polls with sleepWhile until that status
 * leaves InProgress, and returns the output or throws FailureException carrying the failure.
 * getFailure unwraps that FailureException back into the typed failure, so the inner job's failure
 * value reaches the outer caller unchanged. Subclasses only supply blockingApi.
 */
package tma.udrive.io.socar.android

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
import tma.udrive.io.socar.SocarApi
import tma.udrive.io.socar.getqr.GetSocarQRFailure
import tma.udrive.io.socar.getqr.GetSocarQRInput
import tma.udrive.io.socar.getqr.GetSocarQROutput
import tma.udrive.io.socar.getstate.GetSocarStateFailure
import tma.udrive.io.socar.getstate.GetSocarStateInput
import tma.udrive.io.socar.getstate.GetSocarStateOutput

abstract class AndroidSocarApi : SocarApi {

    /**
     * Read only inside run, not while the job objects are constructed, so a subclass may
     * initialise it in its own constructor or lazily.
     */
    protected abstract val blockingApi: SocarApi

    override val getStateJob: JobWithFailure<GetSocarStateInput, GetSocarStateOutput, GetSocarStateFailure> = object : AsyncJobWithFailure<GetSocarStateInput, GetSocarStateOutput, GetSocarStateFailure>() {

        // Only a FailureException is mapped to a failure, by casting its payload; a payload of
        // another type raises ClassCastException, and any other throwable is rethrown instead of
        // becoming a failure.
        override fun getFailure(thrown: Throwable): GetSocarStateFailure {
            return when (thrown) {
                is FailureException -> {
                    thrown.failure as GetSocarStateFailure
                }

                else -> {
                    throw thrown
                }
            }
        }

        override fun getCallbackExecutor(input: GetSocarStateInput): Executor {
            // Callbacks of this job are dispatched through UiThreadExecutor regardless of the
            // input.
            return UiThreadExecutor
        }

        override fun run(input: GetSocarStateInput): GetSocarStateOutput {
            val job = blockingApi.getStateJob

            // The lock guards taskStatus, which the inner job's callbacks write and this thread
            // reads, possibly from different threads.
            val lock = Lock()
            var taskStatus: TaskStatus<GetSocarStateOutput, GetSocarStateFailure> = TaskStatus.InProgress()

            job.start(
                input,
                object : JobCallbackWithFailure<GetSocarStateOutput, GetSocarStateFailure>() {

                    override fun onFailure(failure: GetSocarStateFailure) {
                        synchronized(lock) {
                            taskStatus = TaskStatus.Failure(failure)
                        }
                    }

                    override fun onSuccess(output: GetSocarStateOutput) {
                        synchronized(lock) {
                            taskStatus = TaskStatus.Success(output)
                        }
                    }

                    // onFinish is left empty because completion is detected from taskStatus alone;
                    // the inner job must call onSuccess or onFailure, otherwise the loop below
                    // keeps waiting.
                    override fun onFinish() {}

                }
            )

            // Blocks the thread running run until a callback has replaced InProgress; if the inner
            // job calls back synchronously inside start, the first check already ends the loop.
            sleepWhile {
                synchronized(lock) {
                    taskStatus is TaskStatus.InProgress
                }
            }

            // Copying the captured var taskStatus into a val lets the when branches smart-cast it
            // and read output or failure.
            return when (val finalTaskStatus: TaskStatus<GetSocarStateOutput, GetSocarStateFailure> = taskStatus) {

                is TaskStatus.Success -> {
                    finalTaskStatus.output
                }

                is TaskStatus.Failure -> {
                    // Wrapping the failure in FailureException is what lets getFailure above
                    // recover it as a GetSocarStateFailure.
                    throw FailureException(finalTaskStatus.failure)
                }

                else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
            }
        }

    }

    override val getQrJob: JobWithFailure<GetSocarQRInput, GetSocarQROutput, GetSocarQRFailure> = object : AsyncJobWithFailure<GetSocarQRInput, GetSocarQROutput, GetSocarQRFailure>() {

        // Same mapping as in getStateJob, casting to GetSocarQRFailure.
        override fun getFailure(thrown: Throwable): GetSocarQRFailure {
            return when (thrown) {
                is FailureException -> {
                    thrown.failure as GetSocarQRFailure
                }

                else -> {
                    throw thrown
                }
            }
        }

        override fun getCallbackExecutor(input: GetSocarQRInput): Executor {
            return UiThreadExecutor
        }

        // Same blocking bridge as getStateJob, but for the QR job.
        override fun run(input: GetSocarQRInput): GetSocarQROutput {
            // Delegates to the inner api's QR job; waiting and result handling match getStateJob
            // step for step.
            val job = blockingApi.getQrJob

            val lock = Lock()
            var taskStatus: TaskStatus<GetSocarQROutput, GetSocarQRFailure> = TaskStatus.InProgress()

            job.start(
                input,
                object : JobCallbackWithFailure<GetSocarQROutput, GetSocarQRFailure>() {

                    override fun onFailure(failure: GetSocarQRFailure) {
                        synchronized(lock) {
                            taskStatus = TaskStatus.Failure(failure)
                        }
                    }

                    override fun onSuccess(output: GetSocarQROutput) {
                        synchronized(lock) {
                            taskStatus = TaskStatus.Success(output)
                        }
                    }

                    override fun onFinish() {}

                }
            )

            sleepWhile {
                synchronized(lock) {
                    taskStatus is TaskStatus.InProgress
                }
            }

            return when (val finalTaskStatus: TaskStatus<GetSocarQROutput, GetSocarQRFailure> = taskStatus) {

                is TaskStatus.Success -> {
                    finalTaskStatus.output
                }

                is TaskStatus.Failure -> {
                    throw FailureException(finalTaskStatus.failure)
                }

                else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
            }
        }

    }

    /**
     * Same bridge as getStateJob, but it delegates to the activate-card variant of the inner
     * api.
     */
    override val getStateWithActivateCardJob: JobWithFailure<GetSocarStateInput, GetSocarStateOutput, GetSocarStateFailure> = object : AsyncJobWithFailure<GetSocarStateInput, GetSocarStateOutput, GetSocarStateFailure>() {

        override fun getFailure(thrown: Throwable): GetSocarStateFailure {
            return when (thrown) {
                is FailureException -> {
                    thrown.failure as GetSocarStateFailure
                }

                else -> {
                    throw thrown
                }
            }
        }

        override fun getCallbackExecutor(input: GetSocarStateInput): Executor {
            return UiThreadExecutor
        }

        override fun run(input: GetSocarStateInput): GetSocarStateOutput {
            val job = blockingApi.getStateWithActivateCardJob

            val lock = Lock()
            var taskStatus: TaskStatus<GetSocarStateOutput, GetSocarStateFailure> = TaskStatus.InProgress()

            job.start(
                input,
                object : JobCallbackWithFailure<GetSocarStateOutput, GetSocarStateFailure>() {

                    override fun onFailure(failure: GetSocarStateFailure) {
                        synchronized(lock) {
                            taskStatus = TaskStatus.Failure(failure)
                        }
                    }

                    override fun onSuccess(output: GetSocarStateOutput) {
                        synchronized(lock) {
                            taskStatus = TaskStatus.Success(output)
                        }
                    }

                    override fun onFinish() {}

                }
            )

            // As in the other jobs, this returns only after onSuccess or onFailure of the
            // activate-card job has set taskStatus.
            sleepWhile {
                synchronized(lock) {
                    taskStatus is TaskStatus.InProgress
                }
            }

            return when (val finalTaskStatus: TaskStatus<GetSocarStateOutput, GetSocarStateFailure> = taskStatus) {

                is TaskStatus.Success -> {
                    finalTaskStatus.output
                }

                is TaskStatus.Failure -> {
                    // The FailureException thrown here is unwrapped by getFailure of this same
                    // object, not by the one in getStateJob.
                    throw FailureException(finalTaskStatus.failure)
                }

                else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
            }
        }

    }

}
