/*
 * Fakes cashback activation. It reports success a fixed delay after start, whatever the input, and
 * never reports a failure.
 */
package tma.udrive.io.monobank.mock

import ic.android.util.handler.globalHandler
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import tma.udrive.io.monobank.activatecashback.ActivateCashbackFailure
import tma.udrive.io.monobank.activatecashback.ActivateCashbackInput

object MockActivateCashbackJob : JobWithFailure<ActivateCashbackInput, Unit, ActivateCashbackFailure> {

    override fun start(
        input: ActivateCashbackInput,
        callback: JobCallbackWithFailure<Unit, ActivateCashbackFailure>
    ) = run {
        val r = Runnable { callback.notifySuccess(Unit) }
        globalHandler.postDelayed(r, 1024)
        object : Task {
            // This removes the same Runnable r, so cancel only has an effect while the success
            // report is still queued.
            override fun cancel() = globalHandler.removeCallbacks(r)
        }
    }

}
