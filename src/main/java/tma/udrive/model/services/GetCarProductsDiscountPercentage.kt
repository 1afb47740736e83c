/*
 * Gives the car products discount in percent for a card category: 10 for Start through C, and 15
 * for D.
 */
package tma.udrive.model.services

import tma.udrive.model.cardcategory.CardCategory

fun getCarProductsDiscountPercentage (
    cardCategory: CardCategory
): Int {
    return when (cardCategory) {
        CardCategory.Start -> 10
        CardCategory.A -> 10
        CardCategory.B -> 10
        CardCategory.C -> 10
        CardCategory.D -> 15
    }
}
