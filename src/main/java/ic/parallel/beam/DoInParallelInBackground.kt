/*
 * Creates a Beam from the given counts and action and starts it at once, returning it so callers
 * can wait for or stop it.
 */
package ic.parallel.beam

import ic.parallel.thread.Thread

fun doInParallelInBackground(

    actionsCount: Long = Long.MAX_VALUE,

    maxThreadsCount: Int = 64,

    action: (
        thread: Thread,
        index: Long
    ) -> Unit

): Beam {

    return Beam(
        actionsCount = actionsCount,
        maxThreadsCount = maxThreadsCount,
        action = action
    ).apply { start() }

}
