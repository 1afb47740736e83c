/*
 * Declares two operations as jobs that each take an input and end in either an output or a typed
 * failure: fetching a status and activating a card.
 */
package tma.udrive.io.toka

import ic.design.task.JobWithFailure

import tma.udrive.io.toka.activatecard.ActivateCardFailure
import tma.udrive.io.toka.activatecard.ActivateCardInput
import tma.udrive.io.toka.activatecard.ActivateCardOutput
import tma.udrive.io.toka.getstatus.GetTokaStatusFailure
import tma.udrive.io.toka.getstatus.GetTokaStatusInput
import tma.udrive.io.toka.getstatus.GetTokaStatusOutput

interface TokaApi {
    // Jobs
    val getStatusJob: JobWithFailure<GetTokaStatusInput, GetTokaStatusOutput, GetTokaStatusFailure>
    val activateCardJob: JobWithFailure<ActivateCardInput, ActivateCardOutput, ActivateCardFailure>
}
