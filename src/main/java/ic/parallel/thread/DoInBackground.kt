/*
 * Shortcuts that build a Thread from an action or lambda and start it at once, returning the
 * running thread.
 */
package ic.parallel.thread

import ic.parallel.thread.action.ThreadAction

fun doInBackground(action: ThreadAction): ic.parallel.thread.Thread {
    return ic.parallel.thread.Thread(action).apply { start() }
}

fun doInBackground(action: (ic.parallel.thread.Thread) -> Unit):ic.parallel.thread.Thread {
    return ic.parallel.thread.Thread(action).apply { start() }
}
