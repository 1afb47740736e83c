/*
 * Turns a blocking ImageApi into an asynchronous one. The async job's run starts the blocking job,
 * the callback records its outcome in a status guarded by a lock, and run polls until that status
 * leaves InProgress. A success is returned. A failure is thrown as FailureException, and
 * getFailure turns it back into a GetImageFailure. Subclasses supply the blocking API.
 */
package tma.udrive.io.img.android

import ic.android.util.handler.executor.UiThreadExecutor
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.async.AsyncJobWithFailure
import ic.design.task.ext.TaskStatus
import ic.design.task.ext.TaskStatus.Failure
import ic.design.task.ext.TaskStatus.InProgress
import ic.design.task.ext.TaskStatus.Success
import ic.interfaces.executor.Executor
import ic.parallel.Lock
import ic.parallel.sleepWhile
import ic.throwables.FailureException
import ic.throwables.InconsistentData

import tma.udrive.io.img.ImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput

abstract class AndroidImageApi : ImageApi {


    /**
     * getBlockingApi is called only inside run, after construction, so a subclass field it returns
     * is already set by then.
     */
    override val getImageJob: JobWithFailure<GetImageInput, GetImageOutput, GetImageFailure> = object : AsyncJobWithFailure<GetImageInput, GetImageOutput, GetImageFailure>() {

        override fun getCallbackExecutor(input: GetImageInput): Executor = UiThreadExecutor

        // Turns what run threw back into a failure: a FailureException gives up the
        // GetImageFailure it wraps, and any other throwable is rethrown.
        override fun getFailure(thrown: Throwable): GetImageFailure {
            if (thrown is FailureException) {
                return thrown.failure as GetImageFailure
            } else throw thrown
        }

        // Runs the blocking job and waits on this background thread until it has finished
        override fun run(input: GetImageInput): GetImageOutput {
            // This run is the scope function with the blocking job as receiver, so start below is
            // the blocking job's start, and return exits the enclosing run method.
            getBlockingApi().getImageJob.run {
                // The callback writes the status and the polling loop reads it, possibly from
                // different threads, so both hold this lock.
                val taskStatusLock = Lock()
                var taskStatus: TaskStatus<GetImageOutput, GetImageFailure> = InProgress()
                val callback = object : JobCallbackWithFailure<GetImageOutput, GetImageFailure>() {

                    override fun onSuccess(output: GetImageOutput) {
                        synchronized(taskStatusLock) {
                            taskStatus = Success(output)
                        }
                    }

                    override fun onFailure(failure: GetImageFailure) {
                        synchronized(taskStatusLock) {
                            taskStatus = Failure(failure)
                        }
                    }

                    // Finishing alone does not end the wait: only onSuccess or onFailure replaces
                    // InProgress.
                    override fun onFinish() {}

                }
                start(input = input, callback = callback)
                sleepWhile {
                    synchronized(taskStatusLock) {
                        taskStatus is InProgress
                    }
                }
                val finalTaskStatus = taskStatus
                // Success hands back the output; Failure is wrapped in FailureException so
                // getFailure can unwrap it.
                return when (finalTaskStatus) {
                    is Success<GetImageOutput, GetImageFailure> -> finalTaskStatus.output
                    is Failure<GetImageOutput, GetImageFailure> -> throw FailureException(finalTaskStatus.failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
                }
            }
        }

    }


    protected abstract fun getBlockingApi(): ImageApi

}
