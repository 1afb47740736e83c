/*
 * Closed set of ways an issued-promo-codes request can fail; only ServerError carries a message.
 */
package tma.udrive.io.promocode.issued

sealed class RequestIssuedPromoCodesFailure {
	object NotAuthorized : RequestIssuedPromoCodesFailure()
	object ConnectionFailure : RequestIssuedPromoCodesFailure()
	class ServerError(val message: String) : RequestIssuedPromoCodesFailure()
}
