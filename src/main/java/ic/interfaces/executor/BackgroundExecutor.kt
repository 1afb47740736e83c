/*
 * Wraps each action in a new Thread whose doInBackground runs it, then starts that thread.
 */
package ic.interfaces.executor

import ic.interfaces.action.Action
import ic.parallel.thread.Thread

object BackgroundExecutor : Executor {

    override fun execute(action: Action) {

        val thread = object : Thread() {

            override fun doInBackground() { action.run() }
        }

        thread.start()
    }
}
