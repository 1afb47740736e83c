/*
 * Failure kinds a new-promo-code request reports; requestNew maps each to its own callback.
 */
package tma.udrive.io.promocode.requestnew

sealed class RequestNewPromoCodeFailure {
	object NotAuthorized : RequestNewPromoCodeFailure()
	object ConnectionFailure : RequestNewPromoCodeFailure()
	class ServerError(val message: String) : RequestNewPromoCodeFailure()
}
