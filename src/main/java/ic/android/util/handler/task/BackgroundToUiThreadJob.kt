/*
 * Wraps a job factory in an asynchronous job whose run starts a fresh source job, then blocks the
 * calling thread until the source reports success or failure. It returns the output or throws it
 * as a FailureException, which getFailure unwraps again. Callbacks of the wrapper go through the
 * UI-thread executor.
 */
package ic.android.util.handler.task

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

fun <Input, Output, Failure> BackgroundToUiThreadJob(
    getSourceJob: () -> JobWithFailure<Input, Output, Failure>
): JobWithFailure<Input, Output, Failure> {

    return object : AsyncJobWithFailure<Input, Output, Failure>() {

        override fun run(input: Input): Output {
            // getSourceJob is called once per run, so each run starts its own source job.
            val job = getSourceJob()
            val lock = Lock()
            // Written by the callbacks and read by the wait loop under lock; it stays InProgress
            // until onSuccess or onFailure runs.
            var taskStatus: TaskStatus<Output, Failure> = TaskStatus.InProgress()
            job.start(
                input = input,
                callback = object : JobCallbackWithFailure<Output, Failure>() {

                    override fun onFailure(failure: Failure) {
                        synchronized(lock) {
                            taskStatus = TaskStatus.Failure(failure = failure)
                        }
                    }

                    override fun onSuccess(output: Output) {
                        synchronized(lock) {
                            taskStatus = TaskStatus.Success(output = output)
                        }
                    }

                    // The wait ends on success or failure alone, so finish needs no handling.
                    override fun onFinish() {}

                }
            )
            // Block this background thread until the source job reports a result
            sleepWhile {
                synchronized(lock) { taskStatus is TaskStatus.InProgress }
            }
            val finalTaskStatus = taskStatus
            return when (finalTaskStatus) {
                is TaskStatus.Success<Output, Failure> -> finalTaskStatus.output
                is TaskStatus.Failure<Output, Failure> -> throw FailureException(finalTaskStatus.failure)
                else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
            }
        }

        /**
         * Undoes the throw in run: a FailureException yields the failure it carries, and any other
         * throwable is rethrown.
         */
        override fun getFailure(thrown: Throwable): Failure = when {
            thrown is FailureException ->
                @Suppress("UNCHECKED_CAST")
                thrown.failure as Failure
            else -> throw thrown
        }

        /**
         * The wrapper's results are delivered on the main thread.
         */
        override fun getCallbackExecutor(input: Input): Executor = UiThreadExecutor

    }

}
