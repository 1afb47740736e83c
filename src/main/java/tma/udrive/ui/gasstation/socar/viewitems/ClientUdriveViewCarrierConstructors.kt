/*
 * Builds a ClientUdriveViewCarrier from plain values: each abstract member returns the matching
 * argument or calls the given lambda.
 */
package tma.udrive.ui.gasstation.socar.viewitems

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.socar.SocarApi

internal fun ClientUdriveViewCarrier(
    authStorage: AuthStorage,
    gasStationApi: SocarApi,
    goToAuthorization: () -> Unit
) = object: ClientUdriveViewCarrier() {

    override val authStorage: AuthStorage get() = authStorage

    override val gasStationApi: SocarApi get() = gasStationApi

    override fun goToAuthorization() = goToAuthorization()

}
