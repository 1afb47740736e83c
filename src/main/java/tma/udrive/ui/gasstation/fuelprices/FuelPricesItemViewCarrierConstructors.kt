/*
 * Creates a FuelPricesItemViewCarrier whose card category and cashback mode are fixed by the given
 * arguments.
 */
package tma.udrive.ui.gasstation.fuelprices

import tma.udrive.model.cardcategory.CardCategory

fun FuelPricesItemViewCarrier(
    category: CardCategory,
    cashbackEnabled: Boolean
): FuelPricesItemViewCarrier {

    return object: FuelPricesItemViewCarrier() {

        override val cardCategory get() = category
        override val isCashbackEnabled get() = cashbackEnabled

    }
}
