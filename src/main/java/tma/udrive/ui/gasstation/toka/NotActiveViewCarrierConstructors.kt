/*
 * Builds a NotActiveViewCarrier from plain values: the two callbacks call the given lambdas, and
 * the two properties return the given API and auth storage on every read.
 */
package tma.udrive.ui.gasstation.toka

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.toka.android.AndroidTokaApi

internal fun NotActiveViewCarrier(
    authStorage: AuthStorage,
    tokaApi: AndroidTokaApi,
    goToAuthorization: () -> Unit,
    onCardActivated: (cardNumber: String) -> Unit
) = object: NotActiveViewCarrier() {

    override fun goToAuthorization() = goToAuthorization()

    override fun onCardActivated(
        cardNumber: String
    ) = onCardActivated(cardNumber)

    override val tokaApi get() = tokaApi

    override val authStorage get() = authStorage
}
