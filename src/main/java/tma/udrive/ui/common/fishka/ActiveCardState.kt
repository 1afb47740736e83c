/*
 * Holds the card number, amounts, limit and service type shown for an active card.
 */
package tma.udrive.ui.common.fishka

import java.math.BigDecimal

class ActiveCardState(
	val cardNumber: String,
	val balanceUah: BigDecimal,
	val limitRemainder: BigDecimal,
	val limit: BigDecimal,
	val serviceType: String,
)
