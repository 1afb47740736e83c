/*
 * Binds the two Glusco operations, status lookup and card activation, to jobs that call the UDrive
 * server. Each getter returns the same singleton job object on every read.
 */
package tma.udrive.io.glusco.udrive

import tma.udrive.io.glusco.GluscoApi
import tma.udrive.io.glusco.udrive.activatecard.ActivateGluscoCardByUDriveApiBlockingJob
import tma.udrive.io.glusco.udrive.getstatus.GetStatusFromUDriveApiBlockingJob

object UDriveBlockingGluscoApi : GluscoApi {

    override val getStatusJob get() = GetStatusFromUDriveApiBlockingJob

    override val activateCardJob get() = ActivateGluscoCardByUDriveApiBlockingJob

}
