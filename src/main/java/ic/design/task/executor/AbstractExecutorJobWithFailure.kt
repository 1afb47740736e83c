/*
 * Runs a job's work on one executor and delivers the result, or a mapped failure, on another, with
 * cancellation. start picks both executors from the input, converts the input with getSourceInput
 * and calls run on the work executor. The outcome is then posted to the callback executor, where a
 * shared lock guards the cancel and finish flags so that a canceled job delivers nothing.
 * Subclasses supply the abstract hooks.
 */
package ic.design.task.executor

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.interfaces.action.Action
import ic.interfaces.executor.Executor
import ic.parallel.Lock

abstract class AbstractExecutorJobWithFailure<
    Input,
    Output,
    Failure,
    SourceInput
>
internal constructor (): JobWithFailure<Input, Output, Failure> {

    @Throws(Throwable::class)
    protected abstract fun run(input: SourceInput): Output

    protected abstract fun getSourceInput(input: Input): SourceInput

    protected abstract fun getExecutor(input: Input): Executor

    protected abstract fun getCallbackExecutor(input: Input): Executor

    // Called on the callback executor, inside the lock, to turn whatever run or getSourceInput
    // threw into a Failure value.
    abstract fun getFailure(thrown: Throwable): Failure


    override fun start(
        input: Input,
        callback: JobCallbackWithFailure<Output, Failure>
    ): Task? {
        val executor = getExecutor(input)
        val callbackExecutor = getCallbackExecutor(input)
        val lock = Lock()
        // Set by the returned task; checked under the lock before any callback is delivered
        var isCanceled = false
        // Set just before a callback is delivered. It is read after execute returns to decide
        // whether a cancel handle is still needed.
        var isFinished = false
        executor.execute(
            action = object : Action {
                override fun run() {
                    val output: Output
                    try {
                        output = this@AbstractExecutorJobWithFailure.run(
                            getSourceInput(input)
                        )
                    } catch (e: Throwable) {
                        // The failure is mapped and delivered on the callback executor. The return
                        // that follows stops the success path from also running.
                        callbackExecutor.execute(
                            object : Action {
                                override fun run() {
                                    lock.synchronized {
                                        if (!isCanceled) {
                                            isFinished = true
                                            val failure = getFailure(e)
                                            callback.notifyFailure(failure)
                                        }
                                    }
                                }
                            }
                        )
                        return
                    }
                    callbackExecutor.execute(object : Action {
                        override fun run() {
                            lock.synchronized {
                                if (!isCanceled) {
                                    isFinished = true
                                    callback.notifySuccess(output)
                                }
                            }
                        }
                    })
                }
            }
        )
        // If both executors ran their actions inline within execute, the callback has already
        // fired and null is returned. Otherwise the returned task's cancel sets isCanceled under
        // the lock, which blocks any later delivery but does not stop run itself.
        return if (isFinished) {
            null
        } else {
            object : Task {
                override fun cancel() {
                    lock.synchronized {
                        isCanceled = true
                    }
                }
            }
        }
    }

}
