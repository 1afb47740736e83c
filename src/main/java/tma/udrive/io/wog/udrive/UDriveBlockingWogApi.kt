/*
 * Binds each WogApi job slot to its UDrive API job object: status, status with card activation,
 * and QR code.
 */
package tma.udrive.io.wog.udrive

import tma.udrive.io.wog.WogApi
import tma.udrive.io.wog.udrive.getqr.GetQrFromUDriveApiBlockingJob
import tma.udrive.io.wog.udrive.getstate.GetStatusFromUDriveApiBlockingJob
import tma.udrive.io.wog.udrive.getstatewithactivate.GetStatusWithActionFromUDriveApiBlockingJob

object UDriveBlockingWogApi : WogApi {

    /**
     * Getters hand back the same singleton objects on every access.
     */
    override val getStateJob get() = GetStatusFromUDriveApiBlockingJob

    override val getStateWithActivateCardJob get() = GetStatusWithActionFromUDriveApiBlockingJob

    override val getQrJob get() = GetQrFromUDriveApiBlockingJob

}
