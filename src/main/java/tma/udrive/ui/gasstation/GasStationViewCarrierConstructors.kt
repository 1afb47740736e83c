/*
 * Builds a GasStationViewCarrier from plain values. Each overridden property getter returns the
 * captured argument, and goToAuthorization forwards to the lambda.
 */
package tma.udrive.ui.gasstation

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.promocode.android.AndroidPromoCodeApi
import tma.udrive.model.partners.gasstation.GasStationPartner

@Suppress("FunctionName")
inline fun GasStationViewCarrier(
	gasStation: GasStationPartner,
	authStorage: AuthStorage,
	androidProfileApi: AndroidProfileApi,
	androidPromoCodeApi: AndroidPromoCodeApi,
	androidImageApi: AndroidImageApi,
	crossinline goToAuthorization: () -> Unit,
): GasStationViewCarrier = object : GasStationViewCarrier() {
	override val gasStation get() = gasStation
	override val authStorage get() = authStorage
	override val androidProfileApi get() = androidProfileApi
	override val androidPromoCodeApi get() = androidPromoCodeApi
	override val androidImageApi get() = androidImageApi
	override fun goToAuthorization() = goToAuthorization.invoke()
}
