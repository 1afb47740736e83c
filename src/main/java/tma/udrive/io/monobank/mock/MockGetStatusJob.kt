/*
 * Fakes a status lookup. It ignores the input's auth storage and, after a delay, reports one fixed
 * status, with a cancellable Task.
 */
package tma.udrive.io.monobank.mock

import ic.android.util.handler.globalHandler
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import tma.udrive.io.monobank.getstatus.GetMonobankStatusFailure
import tma.udrive.io.monobank.getstatus.GetMonobankStatusInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusOutput
import tma.udrive.model.monobank.MonobankCardStatus
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.model.monobank.MonobankCashbackStatus

object MockGetStatusJob : JobWithFailure<GetMonobankStatusInput, GetMonobankStatusOutput, GetMonobankStatusFailure> {

    override fun start(
        input: GetMonobankStatusInput,
        callback: JobCallbackWithFailure<GetMonobankStatusOutput, GetMonobankStatusFailure>,
    ) = run {
        // Every call yields the same answer: the card is active with the Products cashback
        // category, and cashback is active.
        val r = Runnable { callback.notifySuccess(GetMonobankStatusOutput(
            MonobankCardStatus.Active(
                MonobankCashbackCategory.Products,
            ),
            MonobankCashbackStatus.Active,
        )) }
        // The report is posted 1024 ms later; cancel removes r, so a cancelled lookup never
        // reports.
        globalHandler.postDelayed(r, 1024)
        object : Task {
            override fun cancel() = globalHandler.removeCallbacks(r)
        }
    }

}
