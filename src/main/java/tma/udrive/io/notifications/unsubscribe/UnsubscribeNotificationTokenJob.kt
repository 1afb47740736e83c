/*
 * Job type for unsubscribing a token; Nothing as its failure type means no typed failure can be
 * produced.
 */
package tma.udrive.io.notifications.unsubscribe

import ic.design.task.JobWithFailure

internal typealias UnsubscribeNotificationTokenJob = JobWithFailure<
        UnsubscribeNotificationTokenInput,
        UnsubscribeNotificationTokenOutput,
        Nothing,
        >
