/*
 * Asynchronous analytics API backed by the blocking UDrive implementation.
 */
package tma.udrive.io.analytics.udrive

import tma.udrive.io.analytics.android.NewEventApi

object UDriveAndroidAnalyticsApi : NewEventApi() {
	override val blockingApi get() = UDriveBlockingAnalyticsApi
}
