/*
 * Lambda-based ways to start executor-input jobs: the three handlers are packed into one
 * JobCallbackWithFailure and passed to the callback-object start overload, which wraps the payload
 * together with its executors.
 */
package ic.design.task.executor.input.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.design.task.executor.input.ExecutorJobInput
import ic.interfaces.executor.Executor

fun<Input, Output, Failure: Any> JobWithFailure<ExecutorJobInput<Input>, Output, Failure>.start (
        input: Input,
        executor: Executor,
        callbackExecutor: Executor,
        onFinish: () -> Unit = {},
        onFailure: (Failure) -> Unit,
        onSuccess: (Output) -> Unit,
): Task? {
    return start(
            input,
            executor,
            callbackExecutor,
            JobCallbackWithFailure(onFinish, onFailure, onSuccess)
    )
}


/**
 * Shortcut for Unit-input jobs; because onFinish defaults to a no-op, callers can pass just the
 * failure and success handlers.
 */
fun<Output, Failure: Any> JobWithFailure<ExecutorJobInput<Unit>, Output, Failure>.start (
        executor: Executor,
        callbackExecutor: Executor,
        onFinish: () -> Unit = {},
        onFailure: (Failure) -> Unit,
        onSuccess: (Output) -> Unit,
) =
        start(Unit, executor, callbackExecutor, onFinish, onFailure, onSuccess)
