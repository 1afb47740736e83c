/*
 * Builds DelayJob instances that only supply the callback executor, either from a provider called
 * on each lookup or as one fixed executor.
 */
package ic.design.task.delay

import ic.interfaces.executor.Executor
import ic.util.time.duration.Duration

fun DelayJob(getCallbackExecutor: () -> Executor): DelayJob =
    object : DelayJob() {
        override fun getCallbackExecutor(input: Duration) = getCallbackExecutor()
    }

fun DelayJob(callbackExecutor: Executor): DelayJob =
    object : DelayJob() {
        override fun getCallbackExecutor(input: Duration) = callbackExecutor
    }
