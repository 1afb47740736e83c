/*
 * Starts the unsubscribe job for a notification token and reports the result through plain
 * lambdas, discarding the job's output.
 */
package tma.udrive.io.notifications.ext

import ic.design.task.JobCallbackWithFailure
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.notifications.NotificationsApi
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenFailure
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenInput
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenOutput

/**
 * Unlike the other notification calls here, this one takes no language: the input holds only
 * authStorage and the token.
 */
fun NotificationsApi.unsubscribeMessagingToken(
        authStorage: AuthStorage,
        notificationToken: String,
        onFinish: () -> Unit,
        onConnectionFailure: () -> Unit,
        onServerError: (message: String) -> Unit,
        onSuccess: () -> Unit
) = unsubscribeNotificationTokenJob.start(
        input = UnsubscribeNotificationTokenInput(
                authStorage = authStorage,
                notificationToken = notificationToken
        ),
        callback = object : JobCallbackWithFailure<UnsubscribeNotificationTokenOutput, UnsubscribeNotificationTokenFailure>() {
            override fun onFinish() = onFinish.invoke()

            // The output is dropped; onSuccess only signals that the job succeeded.
            override fun onSuccess(output: UnsubscribeNotificationTokenOutput) = onSuccess.invoke()

            // Each failure kind reaches exactly one lambda, and a ServerError is reduced to its
            // message. The when has no else, so it compiles only because these two cases cover
            // every failure.
            override fun onFailure(failure: UnsubscribeNotificationTokenFailure) = when(failure) {
                is UnsubscribeNotificationTokenFailure.ConnectionFailure -> onConnectionFailure()
                is UnsubscribeNotificationTokenFailure.ServerError -> onServerError(failure.message)
            }
        }
)
