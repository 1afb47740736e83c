/*
 * Holds an issued-promo-codes result: a non-null list of promo codes.
 */
package tma.udrive.io.promocode.issued

import tma.udrive.model.partners.promocodes.PromoCode

class RequestIssuedPromoCodesOutput(
	val promoCodes: List<PromoCode>,
)
