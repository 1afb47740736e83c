/*
 * Runs a cache-backed job and blocks the caller until the job reports success or failure. It then
 * returns the output, or whatever onFailure makes of the failure. The callbacks write the final
 * status under a shared lock, and the polling loop reads it under the same lock.
 */
package ic.design.task.cache.executor.input.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.cache.executor.input.ConstantCacheExecutorJobInput
import ic.design.task.cache.executor.input.alias.InputCacheExecutorJob
import ic.design.task.ext.TaskStatus
import ic.interfaces.executor.DirectExecutor
import ic.parallel.Lock
import ic.parallel.sleepWhile
import ic.throwables.FailureException
import ic.throwables.InconsistentData
import ic.util.cache.Cache
import ic.util.cache.getCommonRamCache
import ic.util.load.LoadMode

fun <Input, Output, Failure> InputCacheExecutorJob<Input, Output, Failure>.startBlocking (
		input: Input,
		cache: Cache<Input, Output> = getCommonRamCache(),
		loadMode: LoadMode = LoadMode.DEFAULT,
		onFailure: (Failure) -> Output = { throw FailureException(it) }
	): Output {

	// Both the work and the callbacks are given DirectExecutor, so the caller supplies no
	// executor.
	val jobInput = ConstantCacheExecutorJobInput(
		input = input,
		cache = cache,
		loadMode = loadMode,
		executor = DirectExecutor,
		callbackExecutor = DirectExecutor
	)

	val taskProgressSync = Lock()

	var finalTaskStatus: TaskStatus<Output, Failure> = TaskStatus.InProgress()

	start(
		input = jobInput,
		callback = JobCallbackWithFailure(
			onFinish = {},
			onFailure = failure@ {
				taskProgressSync.synchronized { finalTaskStatus = TaskStatus.Failure(it) }
			},
			onSuccess = success@ {
				taskProgressSync.synchronized { finalTaskStatus = TaskStatus.Success(it) }
			}
		)
	)

	// Waits while the status is still InProgress, re-reading it under the lock on each check.
	sleepWhile {

		taskProgressSync.synchronized { finalTaskStatus is TaskStatus.InProgress }
	}

	return when (finalTaskStatus) {
		is TaskStatus.Success -> {
			(finalTaskStatus as TaskStatus.Success).output
		}
		is TaskStatus.Failure -> {
			// The default onFailure throws a FailureException carrying the failure, so callers get
			// an exception unless they map the failure to an output.
			onFailure((finalTaskStatus as TaskStatus.Failure).failure)
		}
		else -> throw InconsistentData.Error("finalTaskStatus: $finalTaskStatus")
	}

}
