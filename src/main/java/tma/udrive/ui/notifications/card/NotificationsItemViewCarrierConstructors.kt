/*
 * Builds a NotificationsItemViewCarrier from an image API and a function, and passes the id of
 * each clicked notification to that function.
 */
package tma.udrive.ui.notifications.card

import tma.udrive.io.img.android.AndroidImageApi

@Suppress("FunctionName")
internal fun NotificationsItemViewCarrier(
    androidImageApi: AndroidImageApi,
    goToNotificationDetailsPage: (notification: Long) -> Unit
): NotificationsItemViewCarrier {
    return object : NotificationsItemViewCarrier() {
        override val androidImageApi: AndroidImageApi = androidImageApi
        override fun goToNotificationDetailsPage(id: Long) = goToNotificationDetailsPage.invoke(id)
    }
}
