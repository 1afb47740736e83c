/*
 * Result of the new-promo-code job; the promo code may be null.
 */
package tma.udrive.io.promocode.requestnew

import tma.udrive.model.partners.promocodes.PromoCode

class RequestNewPromoCodeOutput(
	val promoCode: PromoCode?,
)
