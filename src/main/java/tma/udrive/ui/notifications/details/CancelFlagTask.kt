/*
 * Task whose cancel only raises a shared boolean flag to true.
 */
package tma.udrive.ui.notifications.details

import ic.design.task.Task
import kotlin.jvm.internal.Ref

class CancelFlagTask(private val isCanceled: Ref.BooleanRef) : Task {
    override fun cancel() {
        isCanceled.element = true
    }
}
