/*
 * Creates a ClientNoUdriveViewCarrier from plain values and lambdas, so callers supply the WogApi,
 * auth storage, the authorization step and the activation handler without subclassing. Each
 * override forwards to its matching argument.
 */
package tma.udrive.ui.gasstation.wog.viewitems

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.wog.WogApi
import tma.udrive.io.wog.getstate.GetWogStateOutput

fun ClientNoUdriveViewCarrier(
    authStorage: AuthStorage,
    wogApi: WogApi,
    goToAuthorization: () -> Unit,
    onCardActivated: (GetWogStateOutput) -> Unit
): ClientNoUdriveViewCarrier = object : ClientNoUdriveViewCarrier() {
    override val wogApi: WogApi get () = wogApi
    override val authStorage: AuthStorage get () = authStorage
    override fun goToAuthorization() = goToAuthorization()
    override fun onCardActivated(cardNumber: GetWogStateOutput) = onCardActivated(cardNumber)
}
