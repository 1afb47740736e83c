/*
 * An activation job that never fails: start blocks the calling thread for 1024 ms, then reports
 * success with a fixed card number.
 */
package tma.udrive.io.glusco.mock

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.parallel.sleep
import tma.udrive.io.glusco.activatecard.ActivateCardFailure
import tma.udrive.io.glusco.activatecard.ActivateCardInput
import tma.udrive.io.glusco.activatecard.ActivateCardOutput

object MockBlockingActivateCardJob : JobWithFailure<ActivateCardInput, ActivateCardOutput, ActivateCardFailure> {
    
    override fun start(
        input : ActivateCardInput,
        callback : JobCallbackWithFailure<ActivateCardOutput, ActivateCardFailure>,
    ) : Task? {
        sleep(ms = 1024L)
        callback.notifySuccess(output = ActivateCardOutput(cardNumber = "978014102662"))
        // Null, because the work is already finished before start returns.
        return null
    }
    
}
