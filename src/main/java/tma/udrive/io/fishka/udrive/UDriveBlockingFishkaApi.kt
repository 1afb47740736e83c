/*
 * Binds the two Fishka operations, status lookup and card activation, to jobs that call the UDrive
 * API. Each getter returns the same singleton job object.
 */
package tma.udrive.io.fishka.udrive

import tma.udrive.io.fishka.FishkaApi
import tma.udrive.io.fishka.udrive.activatecard.ActivateFishkaCardByUDriveApiBlockingJob
import tma.udrive.io.fishka.udrive.getstatus.GetStatusFromUDriveApiBlockingJob

object UDriveBlockingFishkaApi: FishkaApi {

    override val getStatusJob get() = GetStatusFromUDriveApiBlockingJob

    override val activateCardJob get() = ActivateFishkaCardByUDriveApiBlockingJob

}
