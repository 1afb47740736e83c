/*
 * Sends a new notification token along with auth storage and language, and reports completion
 * through plain lambdas.
 */
package tma.udrive.io.notifications.ext

import ic.design.task.JobCallbackWithFailure
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.notifications.NotificationsApi
import tma.udrive.io.notifications.newtoken.NewNotificationTokenFailure
import tma.udrive.io.notifications.newtoken.NewNotificationTokenInput
import tma.udrive.io.notifications.newtoken.NewNotificationTokenOutput

/**
 * Starts newNotificationTokenJob with the token string passed through as given, packed together
 * with authStorage and language into the input.
 */
fun NotificationsApi.sendNewMessagingToken(
    authStorage: AuthStorage,
    notificationToken: String,
    language: String,
    onFinish: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: () -> Unit
) = newNotificationTokenJob.start(
        input = NewNotificationTokenInput(
                authStorage = authStorage,
                notificationToken = notificationToken,
                language = language
        ),
        callback = object : JobCallbackWithFailure<NewNotificationTokenOutput, NewNotificationTokenFailure>() {
            override fun onFinish() = onFinish.invoke()

            // The NewNotificationTokenOutput is ignored, so onSuccess takes no arguments and only
            // signals that the job succeeded.
            override fun onSuccess(output: NewNotificationTokenOutput) = onSuccess.invoke()

            // ConnectionFailure and ServerError map one to one onto the two failure lambdas.
            override fun onFailure(failure: NewNotificationTokenFailure) = when(failure) {
                is NewNotificationTokenFailure.ConnectionFailure -> onConnectionFailure()
                is NewNotificationTokenFailure.ServerError -> onServerError(failure.message)
            }
        }
)
