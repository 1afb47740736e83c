/*
 * Wraps getLastUnreadNotificationJob so that callers pass plain values and four lambdas instead of
 * building an input and a JobCallbackWithFailure subclass.
 */
package tma.udrive.io.notifications.ext

import ic.design.task.JobCallbackWithFailure
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.notifications.NotificationsApi
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationFailure
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationInput
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationOutput

/**
 * Packs language and authStorage into the input and returns whatever start returns. The whole
 * output is passed to onSuccess unchanged.
 */
fun NotificationsApi.getLastUnreadNotification(
        authStorage: AuthStorage,
        language: String,
        onFinish: () -> Unit,
        onConnectionFailure: () -> Unit,
        onServerError: (message: String) -> Unit,
        onSuccess: (output: GetLastUnreadNotificationOutput) -> Unit
) = getLastUnreadNotificationJob.start(
        input = GetLastUnreadNotificationInput(
                language = language,
                authStorage = authStorage
        ),
        callback = object : JobCallbackWithFailure<GetLastUnreadNotificationOutput, GetLastUnreadNotificationFailure>() {

            override fun onFinish() = onFinish.invoke()

            override fun onSuccess(output: GetLastUnreadNotificationOutput) = onSuccess.invoke(output)

            // Routes each failure kind to its own lambda and gives onServerError only the message.
            // This when is an expression with no else, so it compiles only because these two cases
            // cover every failure.
            override fun onFailure(failure: GetLastUnreadNotificationFailure) = when(failure) {
                is GetLastUnreadNotificationFailure.ConnectionFailure -> onConnectionFailure()
                is GetLastUnreadNotificationFailure.ServerError -> onServerError(failure.message)
            }
        }
)
