/*
 * Builds an AbstractExecutorJobWithFailure from five lambdas, with each override forwarding to its
 * lambda. Inside the object, calls such as run(input) resolve to the function's parameter, which
 * shadows the member, so they do not recurse into the override.
 */
package ic.design.task.executor

import ic.interfaces.executor.Executor

fun <Input, Output, Failure, SourceInput> AbstractExecutorJob(
    run: (SourceInput) -> Output,
    getSourceInput: (Input) -> SourceInput,
    getFailure: (Throwable) -> Failure,
    getExecutor: (Input) -> Executor,
    getCallbackExecutor: (Input) -> Executor
): AbstractExecutorJobWithFailure<Input, Output, Failure, SourceInput> =
    object : AbstractExecutorJobWithFailure<Input, Output, Failure, SourceInput>() {
        override fun run(input: SourceInput): Output =
            run(input)

        override fun getSourceInput(input: Input): SourceInput =
            getSourceInput(input)

        override fun getFailure(thrown: Throwable): Failure =
            getFailure(thrown)

        override fun getExecutor(input: Input): Executor =
            getExecutor(input)

        override fun getCallbackExecutor(input: Input): Executor =
            getCallbackExecutor(input)
    }
