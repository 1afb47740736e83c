/*
 * A mock status job that ignores its input, waits, and then always reports an active card with a
 * fixed number and amounts. It never reports a failure.
 */
package tma.udrive.io.fishka.mock

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.parallel.sleep

import java.math.BigDecimal

import tma.udrive.io.fishka.getstatus.GetFishkaStatusFailure
import tma.udrive.io.fishka.getstatus.GetFishkaStatusInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusJob
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput

object MockBlockingGetStatusJob : GetFishkaStatusJob {

    override fun start(
        input: GetFishkaStatusInput,
        callback: JobCallbackWithFailure<GetFishkaStatusOutput, GetFishkaStatusFailure>
    ): Task? {
        sleep(1024L)
        val balanceUah        = BigDecimal("22.33")
        val limit             = BigDecimal("800")
        // limitRemainder is filled from reserved. With these values the mock shows a balance of
        // 22.33 and a remainder of 0 against a limit of 800.
        val reserved          = BigDecimal("0")
        callback.notifySuccess(
            GetFishkaStatusOutput.Active(
                cardNumber     = "978014102662",
                balanceUah     = balanceUah,
                limitRemainder = reserved,
                limit          = limit
            )
        )
        // Success was already delivered synchronously, so null is returned.
        return null
    }

}
