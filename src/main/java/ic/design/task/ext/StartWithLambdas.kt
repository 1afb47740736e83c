/*
 * Lets a job be started with three lambdas instead of a callback object, by packing them into a
 * JobCallbackWithFailure.
 */
package ic.design.task.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task

fun<Input, Output, Failure: Any> JobWithFailure<Input, Output, Failure>.start (
        input: Input,
        onFinish: () -> Unit = {},
        onFailure: (Failure) -> Unit,
        onSuccess: (Output) -> Unit,
): Task? {
    return start(
            input,
            JobCallbackWithFailure(onFinish, onFailure, onSuccess)
    )
}

/**
 * Unit-input overload, which passes Unit as the input so callers can leave that argument out.
 */
fun<Output, Failure: Any> JobWithFailure<Unit, Output, Failure>.start (
        onFinish: () -> Unit = {},
        onFailure: (Failure) -> Unit,
        onSuccess: (Output) -> Unit
) = start(Unit, onFinish, onFailure, onSuccess)
