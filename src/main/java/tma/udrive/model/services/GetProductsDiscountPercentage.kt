/*
 * Gives the general products discount in percent: 10 for Start and A, 15 for B and C, and 20 for
 * D.
 */
package tma.udrive.model.services

import tma.udrive.model.cardcategory.CardCategory

fun getProductsDiscountPercentage (
    cardCategory: CardCategory
): Int {
    return when (cardCategory) {
        CardCategory.Start -> 10
        CardCategory.A -> 10
        CardCategory.B -> 15
        CardCategory.C -> 15
        CardCategory.D -> 20
    }
}
