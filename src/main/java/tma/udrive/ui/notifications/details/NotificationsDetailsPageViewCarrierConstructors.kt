/*
 * Builds a NotificationsDetailsPageViewCarrier from plain values and lambdas by returning an
 * anonymous subclass. Each property override returns the captured parameter, and the two
 * navigation overrides call the supplied lambdas.
 */
package tma.udrive.ui.notifications.details

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.notifications.android.AndroidNotificationsApi

fun NotificationsDetailsPageViewCarrier(
    notificationId: Long,
    authStorage: AuthStorage,
    androidNotificationsApi: AndroidNotificationsApi,
    androidImageApi: AndroidImageApi,
    goToView: (String) -> Unit,
    goToAuthorization: () -> Unit,
): NotificationsDetailsPageViewCarrier = object : NotificationsDetailsPageViewCarrier() {
    override val notificationId get() = notificationId
    override val authStorage get() = authStorage
    override val androidNotificationsApi get() = androidNotificationsApi
    override val androidImageApi get() = androidImageApi
    // Forwards link and call-to-action navigation to the caller's lambda unchanged.
    override fun goToView(url: String) = goToView.invoke(url)
    override fun goToAuthorization() = goToAuthorization.invoke()
}
