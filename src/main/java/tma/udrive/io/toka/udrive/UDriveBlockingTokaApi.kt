/*
 * Routes the Toka status and card activation jobs to the implementations that call the UDrive API.
 */
package tma.udrive.io.toka.udrive

import tma.udrive.io.toka.TokaApi
import tma.udrive.io.toka.udrive.activatecard.ActivateTokaCardByUDriveApiBlockingJob
import tma.udrive.io.toka.udrive.getstatus.GetStatusFromUDriveApiBlockingJob

object UDriveBlockingTokaApi : TokaApi {
	override val getStatusJob get() = GetStatusFromUDriveApiBlockingJob
	override val activateCardJob get() = ActivateTokaCardByUDriveApiBlockingJob
}
