/*
 * Adapts a callback-driven SportBankApi into one whose three jobs each run as an
 * AsyncJobWithFailure that delivers results through the UI thread executor. For every job, run
 * starts the matching job of blockingSportBankApi with a callback, then polls until that callback
 * records a final TaskStatus. It then returns the output or throws a FailureException carrying the
 * failure. getFailure reverses that wrapping so the async base class gets the typed failure, and
 * any other throwable propagates unchanged. The three jobs share no state, and each run call
 * creates its own lock and status variable.
 */
package tma.udrive.io.sportbank.android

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

import tma.udrive.io.sportbank.SportBankApi
import tma.udrive.io.sportbank.changecategory.ChangeCategoryFailure
import tma.udrive.io.sportbank.changecategory.ChangeCategoryInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusFailure
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesFailure
import tma.udrive.io.sportbank.resources.GetSportBankResourcesInput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesOutput

/**
 * Subclasses only choose the delegate. The job properties are final, so the waiting and
 * failure-mapping logic is the same in every implementation.
 */
abstract class AndroidSportBankApi : SportBankApi {


    /**
     * Delegate whose jobs are started from inside each run. It is read on every run call rather
     * than captured once, so the property's current value is always used.
     */
    protected abstract val blockingSportBankApi: SportBankApi


    /**
     * Status query. The two jobs below follow the same pattern and differ only in the delegate job
     * they start and in their input, output and failure types.
     */
    final override val getStatusJob: JobWithFailure<GetSportBankStatusInput, GetSportBankStatusOutput, GetSportBankStatusFailure>
        =

            object : AsyncJobWithFailure<GetSportBankStatusInput, GetSportBankStatusOutput, GetSportBankStatusFailure>() {

                override fun getFailure(thrown: Throwable): GetSportBankStatusFailure {
                    // Only FailureException carries a typed failure, so any other throwable is
                    // rethrown instead of being turned into a failure value.
                    if (thrown !is FailureException) throw thrown
                    // The cast holds because run throws FailureException only with a
                    // GetSportBankStatusFailure received from the delegate's onFailure.
                    @Suppress("UNCHECKED_CAST")
                    return thrown.failure as GetSportBankStatusFailure
                }

                override fun getCallbackExecutor(input: GetSportBankStatusInput): Executor {
                    // Callbacks of this job go through UiThreadExecutor whatever the input is.
                    return UiThreadExecutor
                }

                // Runs the blocking job and waits until it reports its final status
                @Throws(FailureException::class)
                override fun run(input: GetSportBankStatusInput): GetSportBankStatusOutput {
                    val job = blockingSportBankApi.getStatusJob
                    // A fresh lock is made per call. It serves only as the monitor that guards
                    // taskStatus between the delegate's callbacks and the polling loop.
                    val lock = Lock()
                    // InProgress is the value the loop waits on, and only onSuccess or onFailure
                    // replace it.
                    var taskStatus: TaskStatus<GetSportBankStatusOutput, GetSportBankStatusFailure> = TaskStatus.InProgress()
                    job.start(
                        input,
                        object : JobCallbackWithFailure<GetSportBankStatusOutput, GetSportBankStatusFailure>() {
                            override fun onFailure(failure: GetSportBankStatusFailure) {
                                synchronized(lock) { taskStatus = TaskStatus.Failure(failure) }
                            }
                            override fun onSuccess(output: GetSportBankStatusOutput) {
                                synchronized(lock) { taskStatus = TaskStatus.Success(output) }
                            }
                            // onFinish is ignored because completion is detected from the status
                            // alone. The delegate must call onSuccess or onFailure for run to
                            // return.
                            override fun onFinish() {}
                        }
                    )
                    // The status is read under the same lock the callbacks write with, so the loop
                    // sees their update. It keeps sleeping while the status is still InProgress.
                    sleepWhile { synchronized(lock) { taskStatus is TaskStatus.InProgress } }
                    // Example: if the delegate called onFailure(f), the status is Failure(f) and
                    // run throws FailureException(f), which getFailure then unwraps back to f.
                    when (val finalTaskStatus = taskStatus) {
                        is TaskStatus.Success -> return finalTaskStatus.output
                        is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
                        else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
                    }
                }

            }

    /**
     * Category change. Its output type is GetSportBankStatusOutput, the same as that of
     * getStatusJob.
     */
    final override val changeCategoryJob: JobWithFailure<ChangeCategoryInput, GetSportBankStatusOutput, ChangeCategoryFailure>
        =

            object : AsyncJobWithFailure<ChangeCategoryInput, GetSportBankStatusOutput, ChangeCategoryFailure>() {

                override fun getFailure(thrown: Throwable): ChangeCategoryFailure {
                    // Same rule as in getStatusJob: throwables that are not a FailureException are
                    // rethrown.
                    if (thrown !is FailureException) throw thrown
                    @Suppress("UNCHECKED_CAST")
                    return thrown.failure as ChangeCategoryFailure
                }

                override fun getCallbackExecutor(input: ChangeCategoryInput): Executor {
                    return UiThreadExecutor
                }

                // Runs the blocking job and waits until it reports its final status
                @Throws(FailureException::class)
                override fun run(input: ChangeCategoryInput): GetSportBankStatusOutput {
                    val job = blockingSportBankApi.changeCategoryJob
                    val lock = Lock()
                    var taskStatus: TaskStatus<GetSportBankStatusOutput, ChangeCategoryFailure> = TaskStatus.InProgress()
                    job.start(
                        input,
                        object : JobCallbackWithFailure<GetSportBankStatusOutput, ChangeCategoryFailure>() {
                            override fun onFailure(failure: ChangeCategoryFailure) {
                                synchronized(lock) { taskStatus = TaskStatus.Failure(failure) }
                            }
                            override fun onSuccess(output: GetSportBankStatusOutput) {
                                synchronized(lock) { taskStatus = TaskStatus.Success(output) }
                            }
                            override fun onFinish() {}
                        }
                    )
                    // Same wait as in getStatusJob. It ends only once onSuccess or onFailure has
                    // replaced InProgress.
                    sleepWhile { synchronized(lock) { taskStatus is TaskStatus.InProgress } }
                    when (val finalTaskStatus = taskStatus) {
                        is TaskStatus.Success -> return finalTaskStatus.output
                        is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
                        else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
                    }
                }

            }

    /**
     * Resource fetch, built the same way. Only its input, output and failure types differ from
     * getStatusJob.
     */
    final override val getResourcesJob: JobWithFailure<GetSportBankResourcesInput, GetSportBankResourcesOutput, GetSportBankResourcesFailure>
        =

            object : AsyncJobWithFailure<GetSportBankResourcesInput, GetSportBankResourcesOutput, GetSportBankResourcesFailure>() {

                override fun getFailure(thrown: Throwable): GetSportBankResourcesFailure {
                    if (thrown !is FailureException) throw thrown
                    @Suppress("UNCHECKED_CAST")
                    return thrown.failure as GetSportBankResourcesFailure
                }

                override fun getCallbackExecutor(input: GetSportBankResourcesInput): Executor {
                    return UiThreadExecutor
                }

                // Runs the blocking job and waits until it reports its final status
                @Throws(FailureException::class)
                override fun run(input: GetSportBankResourcesInput): GetSportBankResourcesOutput {
                    val job = blockingSportBankApi.getResourcesJob
                    val lock = Lock()
                    var taskStatus: TaskStatus<GetSportBankResourcesOutput, GetSportBankResourcesFailure> = TaskStatus.InProgress()
                    job.start(
                        input,
                        object : JobCallbackWithFailure<GetSportBankResourcesOutput, GetSportBankResourcesFailure>() {
                            override fun onFailure(failure: GetSportBankResourcesFailure) {
                                synchronized(lock) { taskStatus = TaskStatus.Failure(failure) }
                            }
                            override fun onSuccess(output: GetSportBankResourcesOutput) {
                                synchronized(lock) { taskStatus = TaskStatus.Success(output) }
                            }
                            override fun onFinish() {}
                        }
                    )
                    sleepWhile { synchronized(lock) { taskStatus is TaskStatus.InProgress } }
                    // Any status other than Success or Failure that reaches this point is reported
                    // as an InconsistentData.Error naming that status.
                    when (val finalTaskStatus = taskStatus) {
                        is TaskStatus.Success -> return finalTaskStatus.output
                        is TaskStatus.Failure -> throw FailureException(finalTaskStatus.failure)
                        else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
                    }
                }

            }


}
