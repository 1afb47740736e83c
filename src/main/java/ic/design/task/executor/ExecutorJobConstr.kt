/*
 * Provides factory functions for executor jobs. The first builds an ExecutorJobWithFailure whose
 * overrides forward to the given lambdas, so the input reaches run unchanged. The other two pass
 * run and getFailure to InputExecutorJob. The no-argument form fixes the input type to Unit and
 * wraps run in a lambda that ignores it.
 */
package ic.design.task.executor

import ic.design.task.executor.input.InputExecutorJob
import ic.interfaces.executor.Executor

fun <Input, Output, Failure> ExecutorJob(
    run: (Input) -> Output,
    getFailure: (Throwable) -> Failure,
    getExecutor: (Input) -> Executor,
    getCallbackExecutor: (Input) -> Executor
): ExecutorJobWithFailure<Input, Output, Failure> =
    object : ExecutorJobWithFailure<Input, Output, Failure>() {
        override fun run(input: Input) =
            run(input)

        override fun getFailure(thrown: Throwable): Failure =
            getFailure(thrown)

        override fun getExecutor(input: Input): Executor =
            getExecutor(input)

        override fun getCallbackExecutor(input: Input): Executor =
            getCallbackExecutor(input)
    }

fun <Input, Output, Failure> ExecutorJob(
    run: (Input) -> Output,
    getFailure: (Throwable) -> Failure
) =
    InputExecutorJob(run, getFailure)

fun <Output, Failure> ExecutorJob(
    run: () -> Output,
    getFailure: (Throwable) -> Failure
) =
    InputExecutorJob<Unit, Output, Failure>(
        run = { run() },
        getFailure = getFailure
    )
