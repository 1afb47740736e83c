/*
 * Builds a ClientUdriveViewCarrier whose abstract members simply forward to the given storage, API
 * and authorization callback.
 */
package tma.udrive.ui.gasstation.wog.viewitems

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.wog.WogApi

internal fun ClientUdriveViewCarrier(
	authStorage: AuthStorage,
	wogApi: WogApi,
	goToAuthorization: () -> Unit,
	
): ClientUdriveViewCarrier = object: ClientUdriveViewCarrier() {
	
	
	override val authStorage: AuthStorage get() = authStorage
	
	override val wogApi: WogApi get() = wogApi
	
	override fun goToAuthorization() = goToAuthorization.invoke()
	
	
}
