/*
 * Result of the details job, whose details may be null.
 */
package tma.udrive.io.notifications.details

import tma.udrive.model.notifications.UdriveNotificationDetails

class GetNotificationDetailsOutput(val notificationDetails: UdriveNotificationDetails?)
