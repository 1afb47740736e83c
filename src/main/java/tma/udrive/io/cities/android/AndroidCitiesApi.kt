/*
 * Wraps a CitiesApi supplied by a subclass, so that each job's run method starts the wrapped job
 * and blocks until its callback records success or failure. It then returns the output, or throws
 * FailureException carrying the failure. Both jobs follow the same steps: a local TaskStatus
 * starts InProgress, the callbacks replace it under a shared lock, and sleepWhile polls it until
 * it changes. getFailure turns a FailureException back into the typed failure, and callbacks are
 * delivered through UiThreadExecutor.
 */
package tma.udrive.io.cities.android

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
import tma.udrive.io.cities.CitiesApi
import tma.udrive.io.cities.citybyid.GetCityByIdFailureOutput
import tma.udrive.io.cities.search.SearchCitiesFailureOutput
import tma.udrive.io.cities.search.SearchCitiesInput
import tma.udrive.io.cities.search.SearchCitiesSuccessOutput
import tma.udrive.model.City

abstract class AndroidCitiesApi : CitiesApi {

	/**
	 * Its jobs are started from inside run. The wait there only ends once one of them calls
	 * onSuccess or onFailure.
	 */
	protected abstract val blockingCitiesApi: CitiesApi


	// Runs the blocking API's job in the background and delivers the result on the UI thread
	override val searchCitiesJob: JobWithFailure<SearchCitiesInput, SearchCitiesSuccessOutput, SearchCitiesFailureOutput> = object : AsyncJobWithFailure<SearchCitiesInput, SearchCitiesSuccessOutput, SearchCitiesFailureOutput>() {
		override fun run(input: SearchCitiesInput): SearchCitiesSuccessOutput {

            val searchCitiesJob = blockingCitiesApi.searchCitiesJob

            val lock = Lock()
            // Only the callbacks below replace this value, so leaving InProgress is the signal
            // that the wrapped job has produced a result.
            var taskStatus : TaskStatus<SearchCitiesSuccessOutput, SearchCitiesFailureOutput> = TaskStatus.InProgress()

            searchCitiesJob.start(input, object : JobCallbackWithFailure<SearchCitiesSuccessOutput, SearchCitiesFailureOutput>() {

                override fun onFailure(failure: SearchCitiesFailureOutput) {
                    synchronized(lock) { taskStatus = TaskStatus.Failure(failure) }
                }

                override fun onSuccess(output: SearchCitiesSuccessOutput) {
                    synchronized(lock) { taskStatus = TaskStatus.Success(output) }
                }

                // The outcome is taken from onSuccess or onFailure alone, so nothing is needed
                // here.
                override fun onFinish() {}

            })

            // Reads under the same lock the callbacks write with, so this thread sees the value
            // they stored.
            sleepWhile {
                synchronized(lock) { taskStatus is TaskStatus.InProgress }
            }

            // Copying into a val lets the when smart-cast it. A success returns its output, and a
            // failure is wrapped in FailureException so getFailure can unwrap it again.
            when (val finalTaskStatus = taskStatus) {
                is TaskStatus.Success -> {
                    return finalTaskStatus.output
                }
                is TaskStatus.Failure -> {
                    throw FailureException(finalTaskStatus.failure)
                }
                else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
            }
		}

		override fun getCallbackExecutor(input: SearchCitiesInput): Executor = UiThreadExecutor

		// Recovers the typed failure from the FailureException thrown by run. Any other throwable
		// is rethrown instead of being reported as a failure.
		override fun getFailure(thrown: Throwable) = when (thrown) {
			is FailureException -> thrown.failure as SearchCitiesFailureOutput
			else -> throw thrown
		}

	}



	/**
	 * Uses the same blocking wait as searchCitiesJob, keyed by an integer city id and yielding a
	 * City.
	 */
	override val getCityByIdJob: JobWithFailure<Int, City, GetCityByIdFailureOutput> = object : AsyncJobWithFailure<Int, City, GetCityByIdFailureOutput>() {
		override fun run(input: Int): City {

            val getCityByIdJob = blockingCitiesApi.getCityByIdJob

            val lock = Lock()
            var taskStatus : TaskStatus<City, GetCityByIdFailureOutput> = TaskStatus.InProgress()

            getCityByIdJob.start(input, object : JobCallbackWithFailure<City, GetCityByIdFailureOutput>() {

                override fun onFailure(failure: GetCityByIdFailureOutput) {
                    synchronized(lock) { taskStatus = TaskStatus.Failure(failure) }
                }

                override fun onSuccess(output: City) {
                    synchronized(lock) { taskStatus = TaskStatus.Success(output) }
                }

                override fun onFinish() {}

            })

            sleepWhile {
                synchronized(lock) { taskStatus is TaskStatus.InProgress }
            }

            when (val finalTaskStatus = taskStatus) {
                is TaskStatus.Success -> {
                    return finalTaskStatus.output
                }
                is TaskStatus.Failure -> {
                    throw FailureException(finalTaskStatus.failure)
                }
                else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
            }
		}

		override fun getCallbackExecutor(input: Int): Executor = UiThreadExecutor

		override fun getFailure(thrown: Throwable) = when (thrown) {
			is FailureException -> thrown.failure as GetCityByIdFailureOutput
			else -> throw thrown
		}

	}

}
