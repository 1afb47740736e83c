/*
 * Fakes card activation. Start ignores its input, reports success after a delay and returns a Task
 * whose cancel drops that pending report.
 */
package tma.udrive.io.monobank.mock

import ic.android.util.handler.globalHandler
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import tma.udrive.io.monobank.activatecard.ActivateCardFailure
import tma.udrive.io.monobank.activatecard.ActivateCardInput

object MockActivateCardJob : JobWithFailure<ActivateCardInput, Unit, ActivateCardFailure> {

    override fun start(
        input: ActivateCardInput,
        callback: JobCallbackWithFailure<Unit, ActivateCardFailure>
    ) = run {
        val r = Runnable { callback.notifySuccess(Unit) }
        // The delay is 1024 ms; cancelling before then means the callback is never invoked.
        globalHandler.postDelayed(r, 1024)
        object : Task {
            override fun cancel() = globalHandler.removeCallbacks(r)
        }
    }

}
