/*
 * Task whose cancel removes a pending runnable from the global handler queue.
 */
package tma.udrive.ui.notifications.details

import ic.android.util.handler.globalHandler
import ic.design.task.Task

class RemoveCallbacksTask(private val runnable: Runnable) : Task {
    override fun cancel() {
        globalHandler.removeCallbacks(runnable)
    }
}
