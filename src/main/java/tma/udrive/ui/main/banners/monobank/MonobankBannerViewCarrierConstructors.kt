/*
 * Builds a MonobankBannerViewCarrier from an auth storage and two navigation lambdas, forwarding
 * each abstract member to the matching argument.
 */
package tma.udrive.ui.main.banners.monobank

import tma.udrive.io.auth.storage.AuthStorage

internal fun MonobankBannerViewCarrier(
    authStorage: AuthStorage,
    goToAuthorization: () -> Unit,
    goToMonobank: () -> Unit,
) = object : MonobankBannerViewCarrier() {

    override val authStorage: AuthStorage get() = authStorage

    override fun goToAuthorization() = goToAuthorization.invoke()

    override fun goToMonobank() = goToMonobank.invoke()
}
