package tma.udrive.io.promocode.issued

import tma.udrive.model.partners.promocodes.PromoCode

/**
 * The success result, a list of PromoCode passed on as is.
 */
internal class RequestIssuedPromoCodesOutput(
	val promoCodes: List<PromoCode>,
)
