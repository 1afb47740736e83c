/*
 * Starts the paged notifications job and hands callers the list from its output, with separate
 * lambdas for finish and for each failure kind.
 */
package tma.udrive.io.notifications.ext

import ic.design.task.JobCallbackWithFailure
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.notifications.NotificationsApi
import tma.udrive.io.notifications.get.GetNotificationsFailure
import tma.udrive.io.notifications.get.GetNotificationsInput
import tma.udrive.io.notifications.get.GetNotificationsOutput
import tma.udrive.model.notifications.UdriveNotification

/**
 * pageIndex defaults to 1 but pageSize has no default, so getNotifications(pageSize = 20, ...)
 * asks for page 1 with size 20. Neither value is range-checked here.
 */
fun NotificationsApi.getNotifications(
    pageIndex: Int = 1,
    pageSize: Int,
    authStorage: AuthStorage,
    language: String,
    onFinish: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (notifications: List<UdriveNotification>) -> Unit
) = getNotificationsJob.start(
        input = GetNotificationsInput(
                pageIndex = pageIndex,
                pageSize = pageSize,
                authStorage = authStorage,
                language = language
        ),
        callback = object : JobCallbackWithFailure<GetNotificationsOutput, GetNotificationsFailure>() {
            override fun onFinish() = onFinish.invoke()

            // Only output.notifications reaches the caller; any other part of the output is
            // dropped.
            override fun onSuccess(output: GetNotificationsOutput) = onSuccess(output.notifications)

            override fun onFailure(failure: GetNotificationsFailure) = when(failure) {
                is GetNotificationsFailure.ConnectionFailure -> onConnectionFailure()
                is GetNotificationsFailure.ServerError -> onServerError(failure.message)
            }
        }
)
