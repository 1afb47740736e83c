/*
 * Starts threadsCount threads that each call action repeatedly, then waits for all of them to
 * finish.
 */
package ic.parallel

import ic.parallel.thread.Thread
import ic.throwables.Break

fun parallelLoop(
    threadsCount: Int = Runtime.getRuntime().availableProcessors(),
    action: () -> Unit
) {
    Array(threadsCount) {
        object : Thread() {
            override fun doInBackground() {
                while (true) {
                    // A Break stops only the thread that threw it, and the other threads keep
                    // looping.
                    try { action() } catch (_: Break) { break }
                }
            }
        }
    }.apply {
        forEach { it.start() }
        forEach { it.waitFor() }
    }
}
