/*
 * Declares the Socar operations as three jobs with typed input, output and failure; getStateJob
 * and getStateWithActivateCardJob share one set of types, so either can be driven through the same
 * callback type.
 */
package tma.udrive.io.socar

import ic.design.task.JobWithFailure
import tma.udrive.io.socar.getqr.GetSocarQRFailure
import tma.udrive.io.socar.getqr.GetSocarQRInput
import tma.udrive.io.socar.getqr.GetSocarQROutput
import tma.udrive.io.socar.getstate.GetSocarStateFailure
import tma.udrive.io.socar.getstate.GetSocarStateInput
import tma.udrive.io.socar.getstate.GetSocarStateOutput

interface SocarApi {

    val getQrJob: JobWithFailure<GetSocarQRInput, GetSocarQROutput, GetSocarQRFailure>
    val getStateJob: JobWithFailure<GetSocarStateInput, GetSocarStateOutput, GetSocarStateFailure>
    /**
     * Shares its input, output and failure types with getStateJob.
     */
    val getStateWithActivateCardJob: JobWithFailure<GetSocarStateInput, GetSocarStateOutput, GetSocarStateFailure>
}
