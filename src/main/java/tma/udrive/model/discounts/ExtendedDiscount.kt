/*
 * Breakdown of a discount as BigDecimal amounts; data-class equality uses BigDecimal.equals, so
 * 2.0 and 2.00 differ.
 */
package tma.udrive.model.discounts

import java.math.BigDecimal

data class ExtendedDiscount(
    val bonusAmount: BigDecimal,
    val discountAmount: BigDecimal,
    val cashBackAmount: BigDecimal,
    val finalAmount: BigDecimal,
    val totalDiscount: BigDecimal,
)
