/*
 * A mock activation job that ignores its input, waits, and then always reports success with a
 * not-active status.
 */
package tma.udrive.io.fishka.mock

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.parallel.sleep

import tma.udrive.io.fishka.activatecard.ActivateCardFailure
import tma.udrive.io.fishka.activatecard.ActivateCardInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput

object MockBlockingActivateCardJob : JobWithFailure<ActivateCardInput, GetFishkaStatusOutput, ActivateCardFailure> {

    override fun start(
        input: ActivateCardInput,
        callback: JobCallbackWithFailure<GetFishkaStatusOutput, ActivateCardFailure>
    ): Task? {
        // Blocks the calling thread before any callback runs.
        sleep(1024L)
        callback.notifySuccess(GetFishkaStatusOutput.NotActive)
        // The callback has already run by this point, so no Task is returned.
        return null
    }

}
