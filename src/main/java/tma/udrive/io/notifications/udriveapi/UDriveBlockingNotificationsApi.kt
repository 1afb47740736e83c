/*
 * Binds every notification job of NotificationsApi to a blocking UDrive API job. The details job
 * is a cached wrapper, and the other four are BlockingJob objects from sibling packages.
 */
package tma.udrive.io.notifications.udriveapi

import tma.udrive.io.notifications.NotificationsApi
import tma.udrive.io.notifications.udriveapi.details.getCachedBlockingJob
import tma.udrive.io.notifications.udriveapi.lastunread.BlockingJob

internal object UDriveBlockingNotificationsApi : NotificationsApi {

    /**
     * Returns the shared cache-first wrapper around the details request, not the raw request job.
     */
    override val getNotificationDetailsJob get() = getCachedBlockingJob()

    override val getLastUnreadNotificationJob get() = BlockingJob

    override val getNotificationsJob get() = tma.udrive.io.notifications.udriveapi.get.BlockingJob

    override val newNotificationTokenJob get() = tma.udrive.io.notifications.udriveapi.newtoken.BlockingJob

    override val unsubscribeNotificationTokenJob get() = tma.udrive.io.notifications.udriveapi.unsubscribe.BlockingJob

}
