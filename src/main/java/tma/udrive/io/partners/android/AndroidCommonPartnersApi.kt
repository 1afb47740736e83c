/*
 * Wraps a blocking CommonPartnersApi so its partner request runs as an asynchronous job, with
 * UiThreadExecutor supplied as the callback executor. Subclasses provide blockingApi. The run
 * override starts that API's job and blocks its own thread by polling a status shared under a
 * Lock. Once a callback records success or failure, it returns the output or throws
 * FailureException. getFailure unwraps that exception into the typed failure for the async job's
 * callers.
 */
package tma.udrive.io.partners.android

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
import tma.udrive.io.partners.CommonPartnersApi
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.pages.GetCommonPartnersOutput

abstract class AndroidCommonPartnersApi: CommonPartnersApi {

    /**
     * Read afresh on every run, so each request uses the job this API exposes at that moment.
     */
    protected abstract val blockingApi: CommonPartnersApi

    override val getCommonPartnersJob: JobWithFailure<GetCommonPartnersInput, GetCommonPartnersOutput, GetCommonPartnersFailure>
        = object: AsyncJobWithFailure<GetCommonPartnersInput, GetCommonPartnersOutput, GetCommonPartnersFailure>() {

            // Ignores the input: callbacks for every request go to UiThreadExecutor.
            override fun getCallbackExecutor(input: GetCommonPartnersInput): Executor {
                return UiThreadExecutor
            }

            // Runs the blocking job on the background thread and waits until it reports a result
            @Throws(FailureException::class)
            override fun run(input: GetCommonPartnersInput): GetCommonPartnersOutput {
                val task: JobWithFailure<GetCommonPartnersInput, GetCommonPartnersOutput, GetCommonPartnersFailure> =
                    blockingApi.getCommonPartnersJob
                val lock = Lock()
                // Shared between the callback and the polling loop below; it stays InProgress
                // until onSuccess or onFailure replaces it, since onFinish leaves it untouched.
                var finalTaskStatus: TaskStatus<out GetCommonPartnersOutput, out GetCommonPartnersFailure> =
                    TaskStatus.InProgress()
                task.start(
                    input = input,
                    callback = object: JobCallbackWithFailure<GetCommonPartnersOutput, GetCommonPartnersFailure>() {
                        override fun onFailure(failure: GetCommonPartnersFailure) {
                            lock.synchronized {
                                finalTaskStatus = TaskStatus.Failure(failure)
                            }
                        }

                        override fun onSuccess(success: GetCommonPartnersOutput) {
                            lock.synchronized {
                                finalTaskStatus = TaskStatus.Success(success)
                            }
                        }

                        override fun onFinish() {}
                    }
                )
                // Polls under the same lock the callbacks write with, so a status set on the
                // callback's thread is seen here; the loop ends only after one of those two
                // callbacks has run.
                sleepWhile {
                    lock.synchronized {
                        finalTaskStatus is TaskStatus.InProgress
                    }
                }
                return when (val t = finalTaskStatus) {
                    is TaskStatus.Success -> t.output
                    is TaskStatus.Failure -> throw FailureException(t.failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: $t")
                }
            }

            // Reverses the wrapping done in run: a FailureException yields its failure cast to
            // GetCommonPartnersFailure, while any other throwable is rethrown unchanged.
            override fun getFailure(throwable: Throwable): GetCommonPartnersFailure {
                return when (throwable) {
                    is FailureException -> throwable.failure as GetCommonPartnersFailure
                    else -> throw throwable
                }
            }
        }

}
