/*
 * Factory functions named like the class, wrapping a lambda or a ThreadAction in a Thread that
 * passes itself to the action.
 */
package ic.parallel.thread

import ic.parallel.thread.action.ThreadAction

fun Thread(action: (thread: Thread) -> Unit): Thread = object : Thread() {
    override fun doInBackground() { action(this) }
}

inline fun Thread(action: ThreadAction): Thread = object : Thread() {
    override fun doInBackground() { action.run(this) }
}
