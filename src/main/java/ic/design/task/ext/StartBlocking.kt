/*
 * Runs a job and blocks the calling thread until its callback reports success or failure. It then
 * returns the output, or hands the failure to onFailure, which by default throws FailureException.
 * The status is shared between the callbacks and the waiting loop, and one lock guards it.
 */
package ic.design.task.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.parallel.Lock
import ic.parallel.sleepWhile
import ic.throwables.FailureException
import ic.throwables.InconsistentData

fun<Input, Output, Failure> JobWithFailure<
        Input, Output, Failure
>.startBlocking (
        input: Input,
        onFailure: (Failure) -> Output = {
            throw FailureException(it)
        }
): Output {

    val lock = Lock()
    // Stays InProgress until a callback replaces it; every read and write goes through lock.
    var taskStatus: TaskStatus<Output, Failure> = TaskStatus.InProgress()


    start(
            input = input,
            callback = object : JobCallbackWithFailure<Output, Failure>() {

                // Finishing carries no result, so the status is left unchanged.
                override fun onFinish() {

                }

                override fun onFailure(failure: Failure) {
                    lock.synchronized {
                        taskStatus = TaskStatus.Failure(failure)
                    }
                }

                override fun onSuccess(output: Output) {
                    lock.synchronized {
                        taskStatus = TaskStatus.Success(output)
                    }
                }
            }
    )


    // Polls until either callback has stored a final status; if neither callback ever fires, this
    // call never returns.
    sleepWhile {
        lock.synchronized {
            taskStatus is TaskStatus.InProgress
        }
    }


    return when (val finalTaskStatus = taskStatus) {

        is TaskStatus.Success -> {
            finalTaskStatus.output
        }


        is TaskStatus.Failure -> {
            onFailure(finalTaskStatus.failure)
        }


        else -> {
            // Unreachable in practice, because the loop exits only once the status is Success or
            // Failure.
            throw InconsistentData.Error(
                    "finalTaskStatus: $finalTaskStatus"
            )
        }

    }

}
