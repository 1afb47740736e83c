/*
 * Builds an anonymous SportBankBannerViewCarrier from an auth storage and two callbacks; each
 * abstract member returns or invokes the matching argument.
 */
package tma.udrive.ui.main.banners.sportbank

import tma.udrive.io.auth.storage.AuthStorage

fun SportBankBannerViewCarrier(
    authStorage: AuthStorage,
    goToAuthorization: () -> Unit,
    goToSportBank: () -> Unit,
) = object : SportBankBannerViewCarrier() {

    override val authStorage: AuthStorage
        get() = authStorage

    override fun goToAuthorization() {
        goToAuthorization.invoke()
    }

    override fun goToSportBank() {
        goToSportBank.invoke()
    }

}
