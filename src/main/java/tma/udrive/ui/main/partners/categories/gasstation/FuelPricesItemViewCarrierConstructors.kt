/*
 * Builds a FuelPricesItemViewCarrier whose card category is fetched from getCardCategory each time
 * it is read.
 */
package tma.udrive.ui.main.partners.categories.gasstation

import tma.udrive.model.cardcategory.CardCategory

fun FuelPricesItemViewCarrier(
    getCardCategory: () -> CardCategory,
): FuelPricesItemViewCarrier {
    return object : FuelPricesItemViewCarrier() {
        override val cardCategory: CardCategory
            get() = getCardCategory()
    }
}
