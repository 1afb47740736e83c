/*
 * Chains two asynchronous jobs so that the second starts only after the first succeeds, and
 * returns one cancellable Task for whichever job is running. Each overload keeps a lock, a
 * currentTask slot and an isCanceled flag, all shared by its nested callback objects. The first
 * job's success callback starts the second job under the lock and stores its task there. Each
 * failure path, and the second job's success, clears the slot under the lock. Then, unless
 * canceled, it calls onFinish and the matching user callback outside the lock.
 */
package ic.design.task.operations

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.parallel.Lock

/**
 * Variant for a first job with neither output nor failure value, so the second job always gets
 * Unit as input.
 */
fun <
    FirstJobInput: Any,
    SecondJobOutput: Any,
    SecondJobFailure: Any
> startJobsInPipe (

    firstJobInput: FirstJobInput,
    firstJob: JobWithFailure<FirstJobInput, Unit, Unit>,
    onFirstJobFailure: () -> Unit,

    secondJob: JobWithFailure<Unit, SecondJobOutput, SecondJobFailure>,
    onSecondJobFailure: (SecondJobFailure) -> Unit,

    onFinish: () -> Unit = {},

    onSuccess: (output: SecondJobOutput) -> Unit

): Task? {

    // Guards currentTask and isCanceled, which the job callbacks and cancel read and write from
    // whatever thread they run on.
    val lock = Lock()

    // Task of the job now believed to be running, or null when none is known.
    var currentTask: Task? = null
    var isCanceled = false

    // Starting under the lock makes a callback fired on another thread wait until currentTask and
    // the result are set. A callback fired synchronously inside start re-enters the same monitor,
    // since synchronized is reentrant.
    synchronized(lock) {

        // The callback may already have started the second job, so a null result must not overwrite it
        firstJob.start(

            firstJobInput,
            callback = object : JobCallbackWithFailure<Unit, Unit>() {

                override fun onFailure(failure: Unit) {
                    synchronized(lock) {
                        currentTask = null
                        // Once canceled, the outcome is dropped and neither onFinish nor the
                        // failure handler runs.
                        if (isCanceled) return
                    }

                    // User callbacks run after the lock is released, so they can call cancel or
                    // start new work without blocking other callbacks.
                    onFinish()
                    onFirstJobFailure()
                }

                override fun onSuccess(output: Unit) {
                    synchronized(lock) {

                        // The check and the start happen under one lock, so a racing cancel either
                        // stops the second job from starting or finds its task stored.
                        if (isCanceled) return

                        // Replaces the finished first job's task; a null result here leaves cancel
                        // with nothing to reach.
                        currentTask = secondJob.start(
                            input = Unit,
                            callback = object : JobCallbackWithFailure<
                                SecondJobOutput, SecondJobFailure
                            >() {

                                override fun onFailure(failure: SecondJobFailure) {
                                    synchronized(lock) {
                                        currentTask = null
                                        if (isCanceled) return
                                    }

                                    onFinish()
                                    onSecondJobFailure(failure)
                                }

                                override fun onSuccess(output: SecondJobOutput) {
                                    synchronized(lock) {
                                        currentTask = null
                                        if (isCanceled) return
                                    }

                                    onFinish()
                                    onSuccess(output)
                                }

                                // The job-level onFinish stays empty because the user's onFinish
                                // is called explicitly on each non-canceled outcome.
                                override fun onFinish() {}

                            }
                        )

                    }
                }

                override fun onFinish() {}

            }
        )?.let { currentTask = it }

        // Null tells the caller there is nothing to cancel, for example when start returned null
        // and no second task was stored.
        return if (currentTask == null) null else {
            object : Task {
                override fun cancel() {
                    synchronized(lock) {
                        // Setting the flag first makes any later callback skip the user callbacks,
                        // even if the underlying job ignores cancel.
                        isCanceled = true
                        currentTask?.cancel()
                        currentTask = null
                    }
                }
            }
        }

    }

}


/**
 * Inline so the lambdas can be crossinline and captured by the callback objects. getInput2 maps
 * the first job's output to the second job's input.
 */
inline fun <
    FirstJobInput: Any,
    FirstJobOutput: Any,
    FirstJobFailure: Any,

    SecondJobInput: Any,
    SecondJobOutput: Any,
    SecondJobFailure: Any
> startJobsInPipe (

    input1: FirstJobInput,
    job1: JobWithFailure<FirstJobInput, FirstJobOutput, FirstJobFailure>,
    crossinline onFailure1: (FirstJobFailure) -> Unit,

    crossinline getInput2: (FirstJobOutput) -> SecondJobInput,
    job2: JobWithFailure<SecondJobInput, SecondJobOutput, SecondJobFailure>,
    crossinline onFailure2: (SecondJobFailure) -> Unit,

    crossinline onFinish: () -> Unit = {},

    crossinline onSuccess: (output: SecondJobOutput) -> Unit

): Task? {

    val lock = Lock()

    var currentTask: Task? = null
    var isCanceled = false

    synchronized(lock) {

        // The callback may already have started the second job, so a null result must not overwrite it
        job1.start(

            input1,
            callback = object : JobCallbackWithFailure<FirstJobOutput, FirstJobFailure>() {

                override fun onFailure(failure: FirstJobFailure) {
                    synchronized(lock) {
                        currentTask = null
                        if (isCanceled) return
                    }

                    onFinish()
                    onFailure1(failure)
                }

                override fun onSuccess(output: FirstJobOutput) {
                    synchronized(lock) {

                        if (isCanceled) return

                        // getInput2 runs while the lock is held, so blocking on work that needs
                        // this lock from another thread would stall both.
                        currentTask = job2.start(
                            input = getInput2(output),
                            callback = object : JobCallbackWithFailure<
                                SecondJobOutput, SecondJobFailure
                            >() {

                                override fun onFailure(failure: SecondJobFailure) {
                                    synchronized(lock) {
                                        currentTask = null
                                        if (isCanceled) return
                                    }

                                    onFinish()
                                    onFailure2(failure)
                                }

                                override fun onSuccess(output: SecondJobOutput) {
                                    synchronized(lock) {
                                        currentTask = null
                                        if (isCanceled) return
                                    }

                                    onFinish()
                                    onSuccess(output)
                                }

                                override fun onFinish() {}

                            }
                        )

                    }
                }

                override fun onFinish() {}

            }
        )?.let { currentTask = it }

        // Same convention as the first overload: a wrapper comes back only when some task was
        // stored.
        return if (currentTask == null) null else {
            object : Task {
                override fun cancel() {
                    synchronized(lock) {
                        isCanceled = true
                        currentTask?.cancel()
                        currentTask = null
                    }
                }
            }
        }

    }

}
