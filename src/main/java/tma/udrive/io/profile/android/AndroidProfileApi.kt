/*
 * Adapts a subclass-supplied ProfileApi into asynchronous jobs whose callbacks are delivered
 * through UiThreadExecutor. Each job's run starts the matching job of blockingProfileApi, then
 * blocks its own thread until that job's callback records success or failure in a lock-guarded
 * status. Success returns the output; failure is thrown wrapped in FailureException, and
 * getFailure unwraps it back into the typed failure. The get and save jobs share the same code and
 * differ only in their types.
 */
package tma.udrive.io.profile.android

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
import tma.udrive.io.profile.ProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.profile.saveprofile.SaveProfileFailure
import tma.udrive.io.profile.saveprofile.SaveProfileInput

abstract class AndroidProfileApi : ProfileApi {

    /**
     * Read only inside run, not at construction, so a subclass may initialise it after this
     * class's properties.
     */
    abstract protected val blockingProfileApi: ProfileApi

    override val getProfileJob: JobWithFailure<GetProfileInput, GetProfileOutput, GetProfileFailure> =
        object : AsyncJobWithFailure<GetProfileInput, GetProfileOutput, GetProfileFailure>() {

            override fun run(input: GetProfileInput): GetProfileOutput {
                val job = blockingProfileApi.getProfileJob
                // The callback's write and the polling read of status both go through this
                // monitor, so the loop sees the update whichever thread the callback runs on.
                val lock = Lock()
                // InProgress marks "not done yet"; the wait below ends only once a callback
                // replaces it.
                var status: TaskStatus<GetProfileOutput, GetProfileFailure> = TaskStatus.InProgress()
                job.start(
                    input,
                    callback = object : JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>() {
                        override fun onFailure(failure: GetProfileFailure) {
                            synchronized(lock) {
                                status = TaskStatus.Failure(failure)
                            }
                        }

                        override fun onSuccess(output: GetProfileOutput) {
                            synchronized(lock) {
                                status = TaskStatus.Success(output)
                            }
                        }

                        override fun onFinish() {}
                    }
                )
                // Keeps this worker thread waiting, re-checking the status under the lock, until a
                // final result has been recorded.
                sleepWhile {
                    synchronized(lock) {
                        status is TaskStatus.InProgress
                    }
                }
                // Copied to a val because a var captured and modified by lambdas cannot be smart
                // cast in the when branches.
                val finalTaskStatus = status
                return when (finalTaskStatus) {
                    is TaskStatus.Success -> finalTaskStatus.output
                    is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
                }
            }

            // Only the FailureException thrown by run is turned into a typed failure; any other
            // throwable is rethrown instead of being reported as a job failure.
            override fun getFailure(thrown: Throwable): GetProfileFailure {
                return when (thrown) {
                    is FailureException -> thrown.failure as GetProfileFailure
                    else -> throw thrown
                }
            }

            override fun getCallbackExecutor(input: GetProfileInput): Executor {
                return UiThreadExecutor
            }

        }

    /**
     * Same blocking wait and failure wrapping as getProfileJob, with Unit as the output.
     */
    override val saveProfileJob: JobWithFailure<SaveProfileInput, Unit, SaveProfileFailure> =
        object : AsyncJobWithFailure<SaveProfileInput, Unit, SaveProfileFailure>() {

            override fun run(input: SaveProfileInput) {
                val job = blockingProfileApi.saveProfileJob
                val lock = Lock()
                var status: TaskStatus<Unit, SaveProfileFailure> = TaskStatus.InProgress()
                job.start(
                    input,
                    callback = object : JobCallbackWithFailure<Unit, SaveProfileFailure>() {
                        override fun onFailure(failure: SaveProfileFailure) {
                            synchronized(lock) {
                                status = TaskStatus.Failure(failure)
                            }
                        }

                        override fun onSuccess(output: Unit) {
                            synchronized(lock) {
                                status = TaskStatus.Success(output)
                            }
                        }

                        override fun onFinish() {}
                    }
                )
                // Returns only after onSuccess or onFailure has set the status; onFinish does not
                // change it.
                sleepWhile {
                    synchronized(lock) {
                        status is TaskStatus.InProgress
                    }
                }
                val finalTaskStatus = status
                return when (finalTaskStatus) {
                    is TaskStatus.Success -> finalTaskStatus.output
                    is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
                }
            }

            // Unwraps the SaveProfileFailure carried by the exception from run; anything else
            // propagates.
            override fun getFailure(thrown: Throwable): SaveProfileFailure {
                return when (thrown) {
                    is FailureException -> thrown.failure as SaveProfileFailure
                    else -> throw thrown
                }
            }

            override fun getCallbackExecutor(input: SaveProfileInput): Executor {
                return UiThreadExecutor
            }

        }

}
