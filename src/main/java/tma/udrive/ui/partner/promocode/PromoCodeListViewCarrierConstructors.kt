/*
 * Builds a PromoCodeListViewCarrier from plain values. An anonymous subclass returns the given
 * storage and API and forwards goToAuthorization to the supplied lambda, so callers need no
 * subclass of their own.
 */
package tma.udrive.ui.partner.promocode

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.promocode.android.AndroidPromoCodeApi

internal fun PromoCodeListViewCarrier(
	partnerCode: String,
	promoCodeIssueLimits: Map<String, Int>,
	storage: AuthStorage, promoApi: AndroidPromoCodeApi,
	onGoToAuthorization: () -> Unit
) : PromoCodeListViewCarrier = object : PromoCodeListViewCarrier(partnerCode, promoCodeIssueLimits) {

	override val authStorage: AuthStorage get() = storage
	override val androidPromoCodeApi: AndroidPromoCodeApi get() = promoApi

	override fun goToAuthorization() = onGoToAuthorization()

}
