/*
 * Defines a job that sleeps for its Duration input, with Unit output and Unit failure, so any
 * thrown error maps to Unit.
 */
package ic.design.task.delay

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.design.task.async.AsyncJobWithFailure
import ic.parallel.sleep
import ic.util.time.duration.Duration

abstract class DelayJob : AsyncJobWithFailure<Duration, Unit, Unit>() {

    override fun getFailure(thrown: Throwable) {}

    override fun run(input: Duration) { sleep(input) }

    override fun start(
        input: Duration,
        callback: JobCallbackWithFailure<Unit, Unit>
    ): Task? {
        // A zero delay succeeds at once on the calling thread without using the callback executor,
        // and returns null because nothing is left to cancel.
        return if (input == Duration.ZERO) {
            callback.notifySuccess(Unit)
            null
        }
        else super.start(input, callback)
    }

}
