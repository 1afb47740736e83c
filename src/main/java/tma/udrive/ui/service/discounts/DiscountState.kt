/*
 * Pairs the maximum savings in UAH for each fuel type with the card category used for discount
 * lookups.
 */
package tma.udrive.ui.service.discounts

import java.math.BigDecimal

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.fuel.FuelType

class DiscountState (
    val maxSavingsUah: Map<FuelType, BigDecimal>,
    val cardCategory: CardCategory
)
