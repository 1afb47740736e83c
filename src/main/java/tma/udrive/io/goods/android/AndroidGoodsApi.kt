/*
 * Bridges an inner GoodsApi to asynchronous jobs. Each job's run starts the matching inner job
 * with a callback, then waits on the worker thread until that callback records success or failure.
 * The recorded status becomes either a return value or a FailureException, and getFailure unwraps
 * that exception back into a GetGoodsFailure. Both jobs deliver their callbacks through
 * UiThreadExecutor. Subclasses only supply blockingApi, and the two job objects repeat the same
 * logic for their two output types.
 */
package tma.udrive.io.goods.android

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

import tma.udrive.io.goods.GoodsApi
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.get.GetGoodsOutput

/**
 * Abstract only because blockingApi is left to subclasses; both jobs are built here.
 */
abstract class AndroidGoodsApi : GoodsApi {

    override val getGoodsJob = object : AsyncJobWithFailure<
            GetGoodsInput,
            GetGoodsOutput,
            GetGoodsFailure
            >(
    ) {

        override fun run(input: GetGoodsInput): GetGoodsOutput {

            // Guards taskStatus, which the callbacks write and the waiting loop below reads,
            // possibly from different threads.
            val lock = Lock()
            // Starts as InProgress so the loop waits until a callback replaces it with Success or
            // Failure.
            var taskStatus: TaskStatus<GetGoodsOutput, GetGoodsFailure> = TaskStatus.InProgress()

            blockingApi.getGoodsJob.apply {
                start(
                    input = input,
                    callback = object : JobCallbackWithFailure<
                            GetGoodsOutput,
                            GetGoodsFailure
                            >() {

                        // Nothing to do on finish, because onSuccess or onFailure has already
                        // captured the result.
                        override fun onFinish() {}

                        override fun onSuccess(output: GetGoodsOutput) {
                            lock.synchronized {
                                taskStatus = TaskStatus.Success(output)
                            }
                        }

                        override fun onFailure(failure: GetGoodsFailure) {
                            lock.synchronized {
                                taskStatus = TaskStatus.Failure(failure)
                            }
                        }

                    }
                )
            }

            // Block until the blocking job reports a result
            sleepWhile {
                // Reads the status under the same lock the callbacks use, so this loop sees the
                // callback's write.
                lock.synchronized {
                    taskStatus is TaskStatus.InProgress
                }
            }

            // Copied into a local val so the smart cast holds on a value that cannot change
            // between the type check and its use.
            return when (val finalTaskStatus = taskStatus) {

                is TaskStatus.Success -> finalTaskStatus.output

                is TaskStatus.Failure -> {
                    // Wrapped so the failure can leave run as an exception; getFailure below
                    // unwraps it.
                    throw FailureException(finalTaskStatus.failure)
                }

                else -> {
                    // Reached only for a status that is neither Success nor Failure after the wait
                    // ends.
                    throw InconsistentData.Error(
                        message = "finalTaskStatus: $finalTaskStatus"
                    )
                }

            }

        }

        // Turns a FailureException raised by run back into its GetGoodsFailure; any other
        // throwable is rethrown unchanged.
        override fun getFailure(thrown: Throwable): GetGoodsFailure {
            return if (thrown is FailureException) {
                thrown.failure as GetGoodsFailure
            } else {
                throw thrown
            }
        }

        override fun getCallbackExecutor(
            input: GetGoodsInput
        ): Executor {
            // Callbacks for this job are dispatched on the Android UI thread, whatever the input.
            return UiThreadExecutor
        }

    }

    /**
     * Same wait-and-unwrap bridge as getGoodsJob, but for the inner getAllGoodsJob and its output
     * type from the getnew package.
     */
    override val getAllGoodsJob = object : AsyncJobWithFailure<
            GetGoodsInput,
            tma.udrive.io.goods.getnew.GetGoodsOutput,
            GetGoodsFailure
            >(
    ) {

        override fun run(input: GetGoodsInput): tma.udrive.io.goods.getnew.GetGoodsOutput {

            val lock = Lock()
            var taskStatus: TaskStatus<tma.udrive.io.goods.getnew.GetGoodsOutput, GetGoodsFailure> = TaskStatus.InProgress()

            blockingApi.getAllGoodsJob.apply {
                start(
                    input = input,
                    callback = object : JobCallbackWithFailure<
                            tma.udrive.io.goods.getnew.GetGoodsOutput,
                            GetGoodsFailure
                            >() {

                        override fun onFinish() {}

                        override fun onSuccess(output: tma.udrive.io.goods.getnew.GetGoodsOutput) {
                            lock.synchronized {
                                taskStatus = TaskStatus.Success(output)
                            }
                        }

                        override fun onFailure(failure: GetGoodsFailure) {
                            lock.synchronized {
                                taskStatus = TaskStatus.Failure(failure)
                            }
                        }

                    }
                )
            }

            // Block until the blocking job reports a result
            sleepWhile {
                lock.synchronized {
                    taskStatus is TaskStatus.InProgress
                }
            }

            return when (val finalTaskStatus = taskStatus) {

                is TaskStatus.Success -> finalTaskStatus.output

                is TaskStatus.Failure -> {
                    throw FailureException(finalTaskStatus.failure)
                }

                else -> {
                    throw InconsistentData.Error(
                        message = "finalTaskStatus: $finalTaskStatus"
                    )
                }

            }

        }

        override fun getFailure(thrown: Throwable): GetGoodsFailure {
            return if (thrown is FailureException) {
                thrown.failure as GetGoodsFailure
            } else {
                throw thrown
            }
        }

        override fun getCallbackExecutor(
            input: GetGoodsInput
        ): Executor {
            return UiThreadExecutor
        }

    }

    /**
     * The inner API whose jobs do the actual work; each job above starts it and waits for its
     * callback.
     */
    protected abstract val blockingApi: GoodsApi

}
