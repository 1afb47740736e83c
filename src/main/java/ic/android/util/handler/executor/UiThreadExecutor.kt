/*
 * Runs an action on the main looper's thread: directly when already there, otherwise by posting it
 * to the global handler.
 */
package ic.android.util.handler.executor

import ic.android.BaseApplication
import ic.android.util.handler.globalHandler
import ic.interfaces.action.Action
import ic.interfaces.executor.Executor

object UiThreadExecutor : Executor {
    override fun execute(action: Action): Unit = when {
        BaseApplication.instance.mainLooper.thread == Thread.currentThread() -> action.run()
        else -> globalHandler.post(action::run).let {}
    }
}
