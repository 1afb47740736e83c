/*
 * Declares three jobs, each a JobWithFailure with its own input, output and failure types. The two
 * state jobs share the same types. AndroidWogApi implements all three by delegating to another
 * WogApi.
 */
package tma.udrive.io.wog

import ic.design.task.JobWithFailure

import tma.udrive.io.wog.getqr.GetWogQRFailure
import tma.udrive.io.wog.getqr.GetWogQRInput
import tma.udrive.io.wog.getqr.GetWogQROutput
import tma.udrive.io.wog.getstate.GetWogStateFailure
import tma.udrive.io.wog.getstate.GetWogStateInput
import tma.udrive.io.wog.getstate.GetWogStateOutput

interface WogApi {

    val getQrJob: JobWithFailure<
        GetWogQRInput, GetWogQROutput, GetWogQRFailure
    >

    val getStateJob: JobWithFailure<
        GetWogStateInput, GetWogStateOutput, GetWogStateFailure
    >

    val getStateWithActivateCardJob: JobWithFailure<
            GetWogStateInput, GetWogStateOutput, GetWogStateFailure
            >

}
