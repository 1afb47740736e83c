/*
 * Simulates a status check by blocking the calling thread, then reporting Active with a fixed card
 * number. It never reports a failure or NotActive, and it ignores its input.
 */
package tma.udrive.io.toka.mock

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.parallel.sleep

import tma.udrive.io.toka.getstatus.GetTokaStatusFailure
import tma.udrive.io.toka.getstatus.GetTokaStatusInput
import tma.udrive.io.toka.getstatus.GetTokaStatusOutput

object MockBlockingGetStatusJob : JobWithFailure<GetTokaStatusInput, GetTokaStatusOutput, GetTokaStatusFailure> {

    override fun start(
        input: GetTokaStatusInput,
        callback: JobCallbackWithFailure<GetTokaStatusOutput, GetTokaStatusFailure>,
    ): Task? {
        // This blocks the caller instead of scheduling work, so start returns only after the
        // callback has been notified.
        sleep(1024)
        callback.notifySuccess(
            output = GetTokaStatusOutput.Active("978014102662")
        )
        // With no Task returned, the status check cannot be canceled.
        return null
    }
}
