/*
 * Starts a cancelable job after a delay on the global handler. cancel is forwarded to whatever
 * currently stands for the job: the pending timer, or the job itself once it has started.
 */
package ic.android.util.delay

import ic.android.util.handler.globalHandler
import ic.android.util.handler.post
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable

internal class DelayedCancelable (

    delayMillis: Long,
    initSourceCancelable: () -> Cancelable

): Cancelable {

    var currentJob: Cancelable? = run {

        val onImmediately = Runnable {

            currentJob = initSourceCancelable()

        }

        // Long.MAX_VALUE means the job is never started
        if (delayMillis == Long.MAX_VALUE) null else
            if (delayMillis <= 0) {

                // A zero or negative delay still defers the start through post rather than running
                // it inline. Until then, currentJob holds what post returns.
                post { currentJob = initSourceCancelable() }

            }

            else {

                globalHandler.postDelayed(onImmediately, delayMillis)

                object : Task {
                    override fun cancel() {
                        globalHandler.removeCallbacks(onImmediately)
                    }
                }

            }

    }

    /**
     * With no job, as in the MAX_VALUE case, cancel does nothing.
     */
    override fun cancel() = currentJob?.cancel() ?: Unit
}
