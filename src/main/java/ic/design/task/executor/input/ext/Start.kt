/*
 * Starts an executor-input job from a bare payload by wrapping it, with the work executor and the
 * callback executor, in a ConstantExecutorJobInput, then delegating to the job's own start.
 */
package ic.design.task.executor.input.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.design.task.executor.input.ConstantExecutorJobInput
import ic.design.task.executor.input.ExecutorJobInput
import ic.interfaces.executor.Executor

fun<Input, Output, Failure: Any> JobWithFailure<
        ExecutorJobInput<Input>, Output, Failure
>.start (
        input: Input,
        executor: Executor,
        callbackExecutor: Executor,
        callback: JobCallbackWithFailure<Output, Failure>
): Task? {

    // The constructor takes its arguments in this order: executor, callback executor, then
    // payload.
    return start(
            input = ConstantExecutorJobInput(
                    executor,
                    callbackExecutor,
                    input
            ),
            callback = callback
    )
}
