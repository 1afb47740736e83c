/*
 * Declares the two Glusco operations, status lookup and card activation, each as a job that takes
 * an input and ends with either an output or a typed failure.
 */
package tma.udrive.io.glusco

import ic.design.task.JobWithFailure

import tma.udrive.io.glusco.activatecard.ActivateCardFailure
import tma.udrive.io.glusco.activatecard.ActivateCardInput
import tma.udrive.io.glusco.activatecard.ActivateCardOutput
import tma.udrive.io.glusco.getstatus.GetGluscoStatusFailure
import tma.udrive.io.glusco.getstatus.GetGluscoStatusInput
import tma.udrive.io.glusco.getstatus.GetGluscoStatusOutput

interface GluscoApi {
    /**
     * Status query job, whose types come from the getstatus package.
     */
    val getStatusJob: JobWithFailure<
        GetGluscoStatusInput,
        GetGluscoStatusOutput,
        GetGluscoStatusFailure
    >

    val activateCardJob: JobWithFailure<
        ActivateCardInput,
        ActivateCardOutput,
        ActivateCardFailure
    >
}
