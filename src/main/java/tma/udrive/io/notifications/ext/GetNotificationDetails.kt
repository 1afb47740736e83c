/*
 * Starts the details job for one notification and reports the outcome through separate lambdas. It
 * unwraps the output, so callers receive only the details.
 */
package tma.udrive.io.notifications.ext

import ic.design.task.JobCallbackWithFailure
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.notifications.NotificationsApi
import tma.udrive.io.notifications.details.GetNotificationDetailsFailure
import tma.udrive.io.notifications.details.GetNotificationDetailsInput
import tma.udrive.io.notifications.details.GetNotificationDetailsOutput
import tma.udrive.model.notifications.UdriveNotificationDetails

/**
 * Id, language and authStorage go into GetNotificationDetailsInput. The order of the overrides
 * below does not matter, because each one forwards to exactly one lambda.
 */
fun NotificationsApi.getNotificationDetails(
        id: Long,
        authStorage: AuthStorage,
        language: String,
        onFinish: () -> Unit,
        onConnectionFailure: () -> Unit,
        onServerError: (message: String) -> Unit,
        onSuccess: (details: UdriveNotificationDetails?) -> Unit
) = getNotificationDetailsJob.start(
        input = GetNotificationDetailsInput(
                id = id,
                language = language,
                authStorage = authStorage
        ),
        callback = object : JobCallbackWithFailure<GetNotificationDetailsOutput, GetNotificationDetailsFailure>() {
            // A null notificationDetails is passed on as null, so onSuccess must handle the case
            // with no details.
            override fun onSuccess(output: GetNotificationDetailsOutput) = onSuccess.invoke(output.notificationDetails)

            // GetNotificationDetailsFailure is sealed with two subclasses, so this when covers it
            // without an else. A ServerError passes on only its message.
            override fun onFailure(failure: GetNotificationDetailsFailure) = when(failure) {
                is GetNotificationDetailsFailure.ConnectionFailure -> onConnectionFailure()
                is GetNotificationDetailsFailure.ServerError -> onServerError(failure.message)
            }

            override fun onFinish() = onFinish.invoke()
        }
)
