/*
 * Creates an OtherDiscountsItemViewCarrier whose card category comes from the getter on each read.
 */
package tma.udrive.ui.gasstation.otherdiscounts

import tma.udrive.model.cardcategory.CardCategory

fun OtherDiscountsItemViewCarrier(getCardCategory: () -> CardCategory): OtherDiscountsItemViewCarrier =
    object : OtherDiscountsItemViewCarrier() {
        override val cardCategory: CardCategory get() = getCardCategory()
    }
