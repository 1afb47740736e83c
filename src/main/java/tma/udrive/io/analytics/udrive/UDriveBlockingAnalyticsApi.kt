/*
 * Blocking analytics API whose event job is the BlockingJob object.
 */
package tma.udrive.io.analytics.udrive

import tma.udrive.io.analytics.AnalyticsApi
import tma.udrive.io.analytics.udrive.newevent.BlockingJob

object UDriveBlockingAnalyticsApi : AnalyticsApi {
	override val newEventJob get() = BlockingJob
}
