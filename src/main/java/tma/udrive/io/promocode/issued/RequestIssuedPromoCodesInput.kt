/*
 * Bundles the auth storage and partner code an issued-promo-codes request needs.
 */
package tma.udrive.io.promocode.issued

import tma.udrive.io.auth.storage.AuthStorage

data class RequestIssuedPromoCodesInput(
	val authStorage: AuthStorage,
	val partnerCode: String,
)
