/*
 * Shorter name for the details job's full generic JobWithFailure type.
 */
package tma.udrive.io.notifications.details

import ic.design.task.JobWithFailure

typealias GetNotificationDetailsJob = JobWithFailure<GetNotificationDetailsInput, GetNotificationDetailsOutput, GetNotificationDetailsFailure>
