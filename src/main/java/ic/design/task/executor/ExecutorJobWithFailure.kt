/*
 * Job base class whose source input is the input itself, so run receives the input unchanged.
 */
package ic.design.task.executor

abstract class ExecutorJobWithFailure<
    Input,
    Output,
    Failure
> internal constructor () :
    AbstractExecutorJobWithFailure<Input, Output, Failure, Input>() {

    override fun getSourceInput(input: Input) = input

}
