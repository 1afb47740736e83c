/*
 * Binds each SocarApi job slot to a UDrive API job object: the state and QR lookups, plus the
 * activate-card variant of the state lookup, GetStatusWithActionFromUDriveApiBlockingJob.
 */
package tma.udrive.io.socar.udrive

import tma.udrive.io.socar.SocarApi
import tma.udrive.io.socar.udrive.getqr.GetQrFromUDriveApiBlockingJob
import tma.udrive.io.socar.udrive.getstate.GetStatusFromUDriveApiBlockingJob
import tma.udrive.io.socar.udrive.getstatewithactivate.GetStatusWithActionFromUDriveApiBlockingJob

object UDriveBlockingSocarApi: SocarApi {
    override val getStateJob get() = GetStatusFromUDriveApiBlockingJob
    override val getStateWithActivateCardJob get() = GetStatusWithActionFromUDriveApiBlockingJob
    override val getQrJob get() = GetQrFromUDriveApiBlockingJob
}
