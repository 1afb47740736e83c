/*
 * Declares the five notification operations, each as a JobWithFailure typed by its own input,
 * output and failure classes. An implementation supplies the five jobs. The extension functions in
 * the ext package each build an input from plain parameters, start the matching job, and split its
 * typed callback into separate lambdas for finish, success, connection failure and server error.
 */
package tma.udrive.io.notifications

import ic.design.task.JobWithFailure
import tma.udrive.io.notifications.details.GetNotificationDetailsFailure
import tma.udrive.io.notifications.details.GetNotificationDetailsInput
import tma.udrive.io.notifications.details.GetNotificationDetailsOutput
import tma.udrive.io.notifications.get.GetNotificationsFailure
import tma.udrive.io.notifications.get.GetNotificationsInput
import tma.udrive.io.notifications.get.GetNotificationsOutput
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationFailure
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationInput
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationOutput
import tma.udrive.io.notifications.newtoken.NewNotificationTokenFailure
import tma.udrive.io.notifications.newtoken.NewNotificationTokenInput
import tma.udrive.io.notifications.newtoken.NewNotificationTokenOutput
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenFailure
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenInput
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenOutput

/**
 * Holds jobs rather than methods, so callers run an operation through start(input, callback), as
 * the ext functions do. The type of getNotificationDetailsJob is the same type that the
 * GetNotificationDetailsJob alias names.
 */
interface NotificationsApi {
    val getLastUnreadNotificationJob: JobWithFailure<GetLastUnreadNotificationInput, GetLastUnreadNotificationOutput, GetLastUnreadNotificationFailure>
    val getNotificationsJob: JobWithFailure<GetNotificationsInput, GetNotificationsOutput, GetNotificationsFailure>
    val getNotificationDetailsJob: JobWithFailure<GetNotificationDetailsInput, GetNotificationDetailsOutput, GetNotificationDetailsFailure>
    val newNotificationTokenJob: JobWithFailure<NewNotificationTokenInput, NewNotificationTokenOutput, NewNotificationTokenFailure>
    val unsubscribeNotificationTokenJob: JobWithFailure<UnsubscribeNotificationTokenInput, UnsubscribeNotificationTokenOutput, UnsubscribeNotificationTokenFailure>
}
