/*
 * Auth storage and partner code that requestNew passes to the new-promo-code job.
 */
package tma.udrive.io.promocode.requestnew

import tma.udrive.io.auth.storage.AuthStorage

data class RequestNewPromoCodeInput(
	val authStorage: AuthStorage,
	val partnerCode: String,
)
