/*
 * Builds a NotificationsHistoryViewCarrier from plain arguments by returning an anonymous subclass
 * whose abstract members each forward to the argument of the same name; the getters read the
 * captured argument on every access.
 */
package tma.udrive.ui.notifications.history

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.notifications.android.AndroidNotificationsApi

internal fun NotificationsHistoryViewCarrier(
    authStorage: AuthStorage,
    androidNotificationsApi: AndroidNotificationsApi,
    androidImageApi: AndroidImageApi,
    goToAuthorization: () -> Unit,
    goToNotificationDetailsPage: (id: Long) -> Unit,
) = object : NotificationsHistoryViewCarrier() {
    override val authStorage get() = authStorage
    override val androidNotificationsApi get() = androidNotificationsApi
    override val androidImageApi get() = androidImageApi
    override fun goToAuthorization() = goToAuthorization()
    override fun goToNotificationDetailsPage(id: Long) = goToNotificationDetailsPage(id)
}
