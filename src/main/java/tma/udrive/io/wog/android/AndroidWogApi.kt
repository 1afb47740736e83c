/*
 * Turns a callback-based WogApi, supplied by subclasses as blockingApi, into three asynchronous
 * jobs that deliver results through UiThreadExecutor. Each job's run starts the matching
 * blockingApi job with a callback. That callback records success or failure in a status guarded by
 * a local lock, while run polls until the status leaves InProgress. It then returns the output or
 * throws FailureException, and getFailure unwraps that exception back into the typed failure. The
 * three jobs differ only in which blockingApi job they call and in their input, output and failure
 * types.
 */
package tma.udrive.io.wog.android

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

import tma.udrive.io.wog.WogApi
import tma.udrive.io.wog.getqr.GetWogQRFailure
import tma.udrive.io.wog.getqr.GetWogQRInput
import tma.udrive.io.wog.getqr.GetWogQROutput
import tma.udrive.io.wog.getstate.GetWogStateFailure
import tma.udrive.io.wog.getstate.GetWogStateInput
import tma.udrive.io.wog.getstate.GetWogStateOutput

abstract class AndroidWogApi : WogApi {

    /**
     * The custom getter builds a new job object on every read, so two reads of this property give
     * two independent jobs.
     */
    override val getStateJob: JobWithFailure<
        GetWogStateInput, GetWogStateOutput, GetWogStateFailure
    > get() = object : AsyncJobWithFailure<
        GetWogStateInput, GetWogStateOutput, GetWogStateFailure
    >() {

        // Callbacks of this job go through UiThreadExecutor for every input, whichever thread run
        // executes on.
        override fun getCallbackExecutor(
            input: GetWogStateInput
        ): Executor = UiThreadExecutor

        // Maps what run throws to the typed failure. A FailureException, such as the one run
        // throws when the blocking job fails, is unwrapped with an unchecked cast. Any other
        // throwable is rethrown unchanged rather than reported as a failure.
        override fun getFailure(thrown: Throwable): GetWogStateFailure {
            when (thrown) {
                is FailureException -> {
                    @Suppress("UNCHECKED_CAST")
                    return thrown.failure as GetWogStateFailure
                }
                else -> throw thrown
            }
        }

        override fun run(
            input: GetWogStateInput
        ): GetWogStateOutput {
            // Monitor shared by the callback, which writes finalTaskStatus, and the polling loop,
            // which reads it. Both take it so the loop sees the write even when the callback runs
            // on another thread.
            val lock = Lock()
            // Starts as InProgress, and the loop below waits exactly as long as it stays so;
            // either callback moving it to Success or Failure ends the wait.
            var finalTaskStatus: TaskStatus<GetWogStateOutput, GetWogStateFailure> =
                TaskStatus.InProgress()
            blockingApi.getStateJob.start(
                input,
                object : JobCallbackWithFailure<
                    GetWogStateOutput, GetWogStateFailure
                    >() {

                    override fun onSuccess(output: GetWogStateOutput) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Success(
                                output
                            )
                        }
                    }

                    override fun onFailure(failure: GetWogStateFailure) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Failure(
                                failure
                            )
                        }
                    }

                    // No work on finish, because the result is taken from onSuccess or onFailure
                    // alone.
                    override fun onFinish() = Unit

                }
            )
            // Block this background thread until the blocking job reports a result
            sleepWhile {
                synchronized(lock) {
                    finalTaskStatus is TaskStatus.InProgress
                }
            }
            // Copied into a local val because smart casts do not apply to a var captured and
            // changed in a lambda; any status other than Success or Failure falls to the error
            // branch.
            when (val taskStatus = finalTaskStatus) {
                is TaskStatus.Success -> {
                    return taskStatus.output
                }
                is TaskStatus.Failure -> {
                    // Turns the failure into an exception so it can leave run; getFailure above
                    // receives it and hands the same GetWogStateFailure back as this job's
                    // failure.
                    throw FailureException(
                        failure = taskStatus.failure
                    )
                }
                else -> throw InconsistentData.Error(
                    "finalTaskStatus: ${finalTaskStatus}"
                )
            }
        }

    }

    /**
     * Same bridge as getStateJob with the same types, but it forwards to
     * blockingApi.getStateWithActivateCardJob; a new job object is built on every read.
     */
    override val getStateWithActivateCardJob: JobWithFailure<
            GetWogStateInput, GetWogStateOutput, GetWogStateFailure
            > get() = object : AsyncJobWithFailure<
            GetWogStateInput, GetWogStateOutput, GetWogStateFailure
            >() {

        override fun getCallbackExecutor(
            input: GetWogStateInput
        ): Executor = UiThreadExecutor

        override fun getFailure(thrown: Throwable): GetWogStateFailure {
            when (thrown) {
                is FailureException -> {
                    @Suppress("UNCHECKED_CAST")
                    return thrown.failure as GetWogStateFailure
                }
                else -> throw thrown
            }
        }

        override fun run(
            input: GetWogStateInput
        ): GetWogStateOutput {
            val lock = Lock()
            var finalTaskStatus: TaskStatus<GetWogStateOutput, GetWogStateFailure> =
                TaskStatus.InProgress()
            // blockingApi is read when run starts, not when the job object is built.
            blockingApi.getStateWithActivateCardJob.start(
                input,
                object : JobCallbackWithFailure<
                        GetWogStateOutput, GetWogStateFailure
                        >() {

                    override fun onSuccess(output: GetWogStateOutput) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Success(
                                output
                            )
                        }
                    }

                    override fun onFailure(failure: GetWogStateFailure) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Failure(
                                failure
                            )
                        }
                    }

                    override fun onFinish() = Unit

                }
            )
            // Block this background thread until the blocking job reports a result
            sleepWhile {
                synchronized(lock) {
                    finalTaskStatus is TaskStatus.InProgress
                }
            }
            when (val taskStatus = finalTaskStatus) {
                is TaskStatus.Success -> {
                    return taskStatus.output
                }
                is TaskStatus.Failure -> {
                    throw FailureException(
                        failure = taskStatus.failure
                    )
                }
                else -> throw InconsistentData.Error(
                    "finalTaskStatus: ${finalTaskStatus}"
                )
            }
        }

    }

    /**
     * Same bridge for getQrJob, using GetWogQR input, output and failure types; a new job object
     * is built on every read.
     */
    override val getQrJob: JobWithFailure<
        GetWogQRInput, GetWogQROutput, GetWogQRFailure
    > get() = object : AsyncJobWithFailure<
        GetWogQRInput, GetWogQROutput, GetWogQRFailure
    >() {

        override fun getCallbackExecutor(
            input: GetWogQRInput
        ): Executor = UiThreadExecutor

        // Unwraps the FailureException thrown by run below into a GetWogQRFailure with an
        // unchecked cast, and rethrows anything else.
        override fun getFailure(thrown: Throwable): GetWogQRFailure {
            when (thrown) {
                is FailureException -> {
                    @Suppress("UNCHECKED_CAST")
                    return thrown.failure as GetWogQRFailure
                }
                else -> throw thrown
            }
        }

        override fun run(
            input: GetWogQRInput
        ): GetWogQROutput {
            val lock = Lock()
            var finalTaskStatus: TaskStatus<GetWogQROutput, GetWogQRFailure> =
                TaskStatus.InProgress()
            blockingApi.getQrJob.start(
                input,
                object : JobCallbackWithFailure<
                    GetWogQROutput, GetWogQRFailure
                    >() {

                    override fun onSuccess(output: GetWogQROutput) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Success(
                                output
                            )
                        }
                    }

                    override fun onFailure(failure: GetWogQRFailure) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Failure(
                                failure
                            )
                        }
                    }

                    override fun onFinish() = Unit

                }
            )
            // Block this background thread until the blocking job reports a result
            sleepWhile {
                synchronized(lock) {
                    finalTaskStatus is TaskStatus.InProgress
                }
            }
            // Success returns the QR output; Failure is rethrown wrapped so getFailure can unwrap
            // it.
            when (val taskStatus = finalTaskStatus) {
                is TaskStatus.Success -> {
                    return taskStatus.output
                }
                is TaskStatus.Failure -> {
                    throw FailureException(
                        failure = taskStatus.failure
                    )
                }
                else -> throw InconsistentData.Error(
                    "finalTaskStatus: ${finalTaskStatus}"
                )
            }
        }

    }

    /**
     * Callback-based implementation that all three jobs start and wait on; subclasses provide it.
     */
    protected abstract val blockingApi: WogApi

}
