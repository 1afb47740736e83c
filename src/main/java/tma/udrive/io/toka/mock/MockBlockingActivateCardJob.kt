/*
 * Simulates card activation by blocking the calling thread, then reporting success with a fixed
 * card number. It never reports a failure and ignores its input.
 */
package tma.udrive.io.toka.mock

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.parallel.sleep

import tma.udrive.io.toka.activatecard.ActivateCardFailure
import tma.udrive.io.toka.activatecard.ActivateCardInput
import tma.udrive.io.toka.activatecard.ActivateCardOutput

object MockBlockingActivateCardJob : JobWithFailure<ActivateCardInput, ActivateCardOutput, ActivateCardFailure> {

    override fun start(
        input: ActivateCardInput,
        callback: JobCallbackWithFailure<ActivateCardOutput, ActivateCardFailure>,
    ): Task? {
        // This blocks the caller instead of scheduling work, so start returns only after the
        // callback has been notified.
        sleep(1024)
        callback.notifySuccess(
            output = ActivateCardOutput("123456789012")
        )
        // With no Task returned, the activation cannot be canceled.
        return null
    }
}
