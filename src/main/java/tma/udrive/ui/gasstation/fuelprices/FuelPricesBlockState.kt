/*
 * Holds the fuel price block's cashback toggle, chosen card category and animation flag.
 */
package tma.udrive.ui.gasstation.fuelprices

import tma.udrive.model.cardcategory.CardCategory

data class FuelPricesBlockState (
    val isCashbackEnabled: Boolean,
    val selectedCardCategory: CardCategory?,
    val enableAnimation: Boolean = false
)
