package tma.udrive.io.promocode.requestnew

import tma.udrive.model.partners.promocodes.PromoCode

/**
 * The success result, holding exactly one PromoCode.
 */
internal class RequestNewPromoCodeOutput(
	val promoCode: PromoCode,
)
