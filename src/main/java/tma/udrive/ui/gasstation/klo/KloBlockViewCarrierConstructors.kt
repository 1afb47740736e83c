/*
 * Creates a KloBlockViewCarrier from a limit map, auth storage, a promo-code API and an
 * authorization callback, by returning an anonymous subclass that forwards each abstract member to
 * its argument.
 */
package tma.udrive.ui.gasstation.klo

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.promocode.android.AndroidPromoCodeApi

fun KloBlockViewCarrier(
	promoCodeIssueLimits: Map<String, Int>,
	authStorage: AuthStorage,
	androidPromoCodeApi: AndroidPromoCodeApi,
	goToAuthorization: () -> Unit
): KloBlockViewCarrier = object : KloBlockViewCarrier(promoCodeIssueLimits) {

	override val authStorage get() = authStorage

	override val androidPromoCodeApi get() = androidPromoCodeApi

	override fun goToAuthorization() = goToAuthorization.invoke()
}
