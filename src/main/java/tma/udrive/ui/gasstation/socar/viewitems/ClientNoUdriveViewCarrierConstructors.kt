/*
 * Creates a ClientNoUdriveViewCarrier from ready dependencies and two lambdas, so callers pass the
 * success and authorization actions as functions instead of subclassing; each hook simply returns
 * or invokes what it was given.
 */
package tma.udrive.ui.gasstation.socar.viewitems

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.socar.SocarApi
import tma.udrive.io.socar.getstate.GetSocarStateOutput

fun ClientNoUdriveViewCarrier(
    authStorage: AuthStorage,
    gasStationApi: SocarApi,
    goToAuthorization: () -> Unit,
    onCardActivated: (GetSocarStateOutput) -> Unit
) = object : ClientNoUdriveViewCarrier() {
    override fun getAuthStorage() = authStorage
    override fun getGasStationApi() = gasStationApi
    override fun onCardActivated(cardNumber: GetSocarStateOutput) { onCardActivated.invoke(cardNumber) }
    override fun goToAuthorization() { goToAuthorization.invoke() }
}
