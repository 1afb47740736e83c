/*
 * Turns the banner job from a blocking API that a subclass supplies into an asynchronous job.
 * AsyncJobWithFailure calls run, which starts the blocking job and waits until one of its
 * callbacks has recorded a result in a status guarded by a lock. run then returns the output or
 * throws a FailureException that carries the failure. getFailure turns that exception back into
 * the typed failure, and getCallbackExecutor sends results to the UI thread.
 */
package tma.udrive.io.dashboardbanners.android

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
import tma.udrive.io.dashboardbanners.DashboardBannersApi
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersFailure
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersInput
import tma.udrive.io.dashboardbanners.get.GetDashboardBannersOutput

abstract class AndroidDashboardBannersApi : DashboardBannersApi {

    /**
     * run keeps polling until this job calls onSuccess or onFailure, so a job that never reports
     * leaves run waiting.
     */
    protected abstract val blockingApi : DashboardBannersApi

    override val getDashboardBannersJob : JobWithFailure<
        GetDashboardBannersInput,
        GetDashboardBannersOutput,
        GetDashboardBannersFailure,
    > =
        object : AsyncJobWithFailure<
                GetDashboardBannersInput,
                GetDashboardBannersOutput,
                GetDashboardBannersFailure,
                    >()
        {
            override fun run(input: GetDashboardBannersInput) : GetDashboardBannersOutput {
                // Guards taskStatus, which the callback writes and the polling loop reads,
                // possibly from different threads.
                val lock = Lock()
                var taskStatus : TaskStatus<
                    GetDashboardBannersOutput,
                    GetDashboardBannersFailure
                    > = TaskStatus.InProgress()
                // The returned task is discarded. If the job reports before start returns, the
                // status is already set and the wait ends at once.
                blockingApi.getDashboardBannersJob.start(
                    input,
                    object : JobCallbackWithFailure<GetDashboardBannersOutput, GetDashboardBannersFailure>() {
                        override fun onFailure(failure: GetDashboardBannersFailure) {
                            synchronized(lock) { taskStatus = TaskStatus.Failure(failure) }
                        }
                        override fun onSuccess(output: GetDashboardBannersOutput) {
                            synchronized(lock) { taskStatus = TaskStatus.Success(output) }
                        }
                        override fun onFinish() {}
                    }
                )
                // Wait on this background thread until the blocking job has reported a result
                sleepWhile { synchronized(lock) { taskStatus is TaskStatus.InProgress } }
                // The status is copied into a local val so that when can smart-cast it. After the
                // wait it cannot be InProgress, so the else branch only catches an unexpected
                // status.
                return when (val finalTaskStatus : TaskStatus<
                        GetDashboardBannersOutput,
                        GetDashboardBannersFailure
                        > = taskStatus) {
                    is TaskStatus.Success -> finalTaskStatus.output
                    is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
                }
            }

            override fun getFailure(thrown: Throwable) : GetDashboardBannersFailure {
                // Anything other than a FailureException is rethrown, so unexpected errors are not
                // reported as banner failures.
                if (thrown !is FailureException) {
                    throw thrown
                }
                // The cast cannot be checked at runtime. It holds because every FailureException
                // that run throws wraps a GetDashboardBannersFailure.
                @Suppress("UNCHECKED_CAST")
                return thrown.failure as GetDashboardBannersFailure
            }

            // Success and failure reach the caller's callback on the UI thread, whatever the
            // input.
            override fun getCallbackExecutor(input: GetDashboardBannersInput) : Executor = UiThreadExecutor
        }

}
