/*
 * Fakes a category change. It never reads the input and reports success after a delay, with no
 * failure path.
 */
package tma.udrive.io.monobank.mock

import ic.android.util.handler.globalHandler
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import tma.udrive.io.monobank.changecategory.ChangeCategoryFailure
import tma.udrive.io.monobank.changecategory.ChangeCategoryInput

object MockChangeCategoryJob : JobWithFailure<ChangeCategoryInput, Unit, ChangeCategoryFailure> {

    override fun start(
        input: ChangeCategoryInput,
        callback: JobCallbackWithFailure<Unit, ChangeCategoryFailure>
    ) = run {
        val r = Runnable { callback.notifySuccess(Unit) }
        // The delay is 1024 ms; the returned Task's cancel unposts r, so the callback is skipped
        // if cancelled in time.
        globalHandler.postDelayed(r, 1024)
        object : Task {
            override fun cancel() = globalHandler.removeCallbacks(r)
        }
    }

}
