package ic.design.task.cache.executor.input

/**
 * Builds a job from plain functions; the executors, cache and load mode come from each input.
 */
fun <Input, Output, Failure> InputCacheExecutorJob (
    run: (Input) -> Output,
    getFailure: (Throwable) -> Failure
) : InputCacheExecutorJob<Input, Output, Failure> =
    object : InputCacheExecutorJob<Input, Output, Failure>() {
        // .invoke refers to the parameter, not to the overriding member
        override fun run (input: Input) = run.invoke(input)
        // Converts a throwable raised by run into the job's Failure type.
        override fun getFailure (thrown: Throwable) = getFailure.invoke(thrown)
    }
