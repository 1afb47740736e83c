/*
 * Records whether a blocking job is still running, has succeeded with an output, or has failed.
 */
package ic.design.task.ext

sealed class TaskStatus<Output, Failure> {
    class InProgress<Output, Failure>: TaskStatus<Output, Failure>()
    class Success<Output, Failure>(val output: Output): TaskStatus<Output, Failure>()
    class Failure<Output, Failure>(val failure: Failure): TaskStatus<Output, Failure>()
}
