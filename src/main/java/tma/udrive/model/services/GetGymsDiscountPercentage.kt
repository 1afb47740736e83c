/*
 * Gives the gym discount in percent for a card category: every category, Start through D, gets 10.
 */
package tma.udrive.model.services

import tma.udrive.model.cardcategory.CardCategory

fun getGymsDiscountPercentage (
    cardCategory: CardCategory
): Int {
    return when (cardCategory) {
        CardCategory.Start -> 10
        CardCategory.A -> 10
        CardCategory.B -> 10
        CardCategory.C -> 10
        CardCategory.D -> 10
    }
}
