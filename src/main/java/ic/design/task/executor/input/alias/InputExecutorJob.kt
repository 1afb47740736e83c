/*
 * Names a failure-reporting job whose input carries the payload alongside its executors.
 */
package ic.design.task.executor.input.alias

import ic.design.task.JobWithFailure
import ic.design.task.executor.input.ExecutorJobInput

typealias
InputExecutorJob<Input, Output, Failure> = JobWithFailure<ExecutorJobInput<Input>, Output, Failure>
