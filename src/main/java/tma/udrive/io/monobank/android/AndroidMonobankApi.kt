/*
 * Wraps the jobs of blockingMonobankApi, which a subclass supplies, as AsyncJobWithFailure jobs
 * whose callbacks go through UiThreadExecutor. Each of the four jobs has the same run: it starts
 * the matching job of blockingMonobankApi with a callback that records success or failure in a
 * local TaskStatus under a Lock, waits while that status is InProgress, then returns the output or
 * throws a FailureException wrapping the failure. The paired getFailure turns that exception back
 * into the typed failure. Each run owns its own lock and status, and only the types differ across
 * the four jobs.
 */
package tma.udrive.io.monobank.android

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
import tma.udrive.io.monobank.MonobankApi
import tma.udrive.io.monobank.activatecard.ActivateCardFailure
import tma.udrive.io.monobank.activatecard.ActivateCardInput
import tma.udrive.io.monobank.activatecashback.ActivateCashbackFailure
import tma.udrive.io.monobank.activatecashback.ActivateCashbackInput
import tma.udrive.io.monobank.activatecashback.ActivateCashbackJob
import tma.udrive.io.monobank.changecategory.ChangeCategoryFailure
import tma.udrive.io.monobank.changecategory.ChangeCategoryInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusFailure
import tma.udrive.io.monobank.getstatus.GetMonobankStatusInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusOutput

/**
 * A subclass only has to provide blockingMonobankApi; the jobs read it when run is called, not
 * while this object is built.
 */
abstract class AndroidMonobankApi : MonobankApi {

    /**
     * Status lookup; the steps are explained once here, and the other three jobs repeat them with
     * their own input, output and failure types.
     */
    override val getStatusJob: JobWithFailure<GetMonobankStatusInput, GetMonobankStatusOutput, GetMonobankStatusFailure> = object : AsyncJobWithFailure<
        GetMonobankStatusInput,
        GetMonobankStatusOutput,
        GetMonobankStatusFailure
    >() {

        // Picks UiThreadExecutor for this job's callbacks, whatever the input.
        override fun getCallbackExecutor(
            input: GetMonobankStatusInput
        ): Executor = UiThreadExecutor

        // Blocks the calling thread until the inner job reports; a failure leaves as
        // FailureException so that getFailure can recover it.
        @Throws(FailureException::class)
        override fun run(input: GetMonobankStatusInput): GetMonobankStatusOutput {

            // Guards finalTaskStatus, which the callback writes and the wait loop reads, possibly
            // from different threads; both sides synchronize on it so that the loop sees the
            // write.
            val lock = Lock()

            // Declared with out variance so that Success, Failure and InProgress for this output
            // type can all be assigned to it.
            var finalTaskStatus: TaskStatus<out GetMonobankStatusOutput, GetMonobankStatusFailure> = TaskStatus.InProgress()

            blockingMonobankApi.getStatusJob.start(
                input = input,
                callback = object : JobCallbackWithFailure<GetMonobankStatusOutput, GetMonobankStatusFailure>() {

                    override fun onSuccess(output: GetMonobankStatusOutput) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Success(output)
                        }
                    }

                    override fun onFailure(failure: GetMonobankStatusFailure) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Failure(failure)
                        }
                    }

                    // onFinish leaves the status as it is; only onSuccess or onFailure can end the
                    // wait below.
                    override fun onFinish() {
                    }

                }
            )

            // Keeps waiting while the status is InProgress; reading it inside synchronized(lock)
            // pairs with the writes made in the callback.
            sleepWhile {
                synchronized(lock) {
                    finalTaskStatus is TaskStatus.InProgress
                }
            }

            // After the wait the status is Success or Failure: Success returns its output, and
            // Failure is thrown inside FailureException. The else branch covers any other
            // TaskStatus and reports it through InconsistentData.Error, with the status in the
            // message.
            return finalTaskStatus.run {
                when (this) {
                    is TaskStatus.Success -> output
                    is TaskStatus.Failure -> throw FailureException(failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: ${this@run}")
                }
            }
        }

        // Reverses the throw in run: a FailureException yields its failure, cast to
        // GetMonobankStatusFailure, and any other Throwable is rethrown unchanged. A failure of
        // another type would make the cast throw ClassCastException.
        override fun getFailure(
            thrown: Throwable
        ): GetMonobankStatusFailure = ((thrown as? FailureException) ?: throw thrown).failure as GetMonobankStatusFailure

    }

    /**
     * Card activation follows the same wait-and-rethrow path as getStatusJob, with Unit as output,
     * so success returns Unit.
     */
    override val activateCardJob: JobWithFailure<ActivateCardInput, Unit, ActivateCardFailure> = object : AsyncJobWithFailure<
        ActivateCardInput,
        Unit,
        ActivateCardFailure
    >() {

        override fun getCallbackExecutor(
            input: ActivateCardInput
        ): Executor = UiThreadExecutor

        @Throws(FailureException::class)
        override fun run(input: ActivateCardInput) {

            val lock = Lock()

            var finalTaskStatus: TaskStatus<out Unit, ActivateCardFailure> = TaskStatus.InProgress()

            blockingMonobankApi.activateCardJob.start(
                input = input,
                callback = object : JobCallbackWithFailure<Unit, ActivateCardFailure>() {

                    override fun onSuccess(output: Unit) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Success(output)
                        }
                    }

                    override fun onFailure(failure: ActivateCardFailure) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Failure(failure)
                        }
                    }

                    override fun onFinish() {
                    }

                }
            )

            sleepWhile {
                synchronized(lock) {
                    finalTaskStatus is TaskStatus.InProgress
                }
            }

            return finalTaskStatus.run {
                when (this) {
                    is TaskStatus.Success -> output
                    is TaskStatus.Failure -> throw FailureException(failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: ${this@run}")
                }
            }
        }

        override fun getFailure(
            thrown: Throwable
        ): ActivateCardFailure = ((thrown as? FailureException) ?: throw thrown).failure as ActivateCardFailure

    }

    /**
     * Cashback activation, typed as ActivateCashbackJob. For example, if the inner job calls
     * onFailure(ActivateCashbackFailure.NotAuthorized), the status becomes Failure(NotAuthorized)
     * and the wait ends. Then run throws FailureException(NotAuthorized), and getFailure hands
     * NotAuthorized back.
     */
    override val activateCashbackJob: ActivateCashbackJob = object : AsyncJobWithFailure<
        ActivateCashbackInput,
        Unit,
        ActivateCashbackFailure
    >() {

        override fun getCallbackExecutor(
            input: ActivateCashbackInput
        ): Executor = UiThreadExecutor

        @Throws(FailureException::class)
        override fun run(input: ActivateCashbackInput) {

            val lock = Lock()

            var finalTaskStatus: TaskStatus<out Unit, ActivateCashbackFailure> = TaskStatus.InProgress()

            blockingMonobankApi.activateCashbackJob.start(
                input = input,
                callback = object : JobCallbackWithFailure<Unit, ActivateCashbackFailure>() {

                    override fun onSuccess(output: Unit) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Success(output)
                        }
                    }

                    override fun onFailure(failure: ActivateCashbackFailure) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Failure(failure)
                        }
                    }

                    override fun onFinish() {
                    }

                }
            )

            sleepWhile {
                synchronized(lock) {
                    finalTaskStatus is TaskStatus.InProgress
                }
            }

            return finalTaskStatus.run {
                when (this) {
                    is TaskStatus.Success -> output
                    is TaskStatus.Failure -> throw FailureException(failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: ${this@run}")
                }
            }
        }

        override fun getFailure(
            thrown: Throwable
        ): ActivateCashbackFailure = ((thrown as? FailureException) ?: throw thrown).failure as ActivateCashbackFailure

    }

    /**
     * Category change repeats the same pattern with ChangeCategoryInput and ChangeCategoryFailure.
     */
    override val changeCategoryJob: JobWithFailure<ChangeCategoryInput, Unit, ChangeCategoryFailure> = object : AsyncJobWithFailure<
        ChangeCategoryInput,
        Unit,
        ChangeCategoryFailure
    >() {

        override fun getCallbackExecutor(
            input: ChangeCategoryInput
        ): Executor = UiThreadExecutor

        @Throws(FailureException::class)
        override fun run(input: ChangeCategoryInput) {

            val lock = Lock()

            var finalTaskStatus: TaskStatus<out Unit, ChangeCategoryFailure> = TaskStatus.InProgress()

            blockingMonobankApi.changeCategoryJob.start(
                input = input,
                callback = object : JobCallbackWithFailure<Unit, ChangeCategoryFailure>() {

                    override fun onSuccess(output: Unit) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Success(output)
                        }
                    }

                    override fun onFailure(failure: ChangeCategoryFailure) {
                        synchronized(lock) {
                            finalTaskStatus = TaskStatus.Failure(failure)
                        }
                    }

                    override fun onFinish() {
                    }

                }
            )

            sleepWhile {
                synchronized(lock) {
                    finalTaskStatus is TaskStatus.InProgress
                }
            }

            return finalTaskStatus.run {
                when (this) {
                    is TaskStatus.Success -> output
                    is TaskStatus.Failure -> throw FailureException(failure)
                    else -> throw InconsistentData.Error("finalTaskStatus: ${this@run}")
                }
            }
        }

        override fun getFailure(
            thrown: Throwable
        ): ChangeCategoryFailure = ((thrown as? FailureException) ?: throw thrown).failure as ChangeCategoryFailure

    }

    /**
     * The wrapped API whose jobs do the actual work; each job above starts the job of the same
     * name on it and waits for its callback.
     */
    protected abstract val blockingMonobankApi: MonobankApi

}
