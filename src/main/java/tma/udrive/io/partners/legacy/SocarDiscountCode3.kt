/*
 * Returns "3" for each card category; the argument goes unused.
 */
package tma.udrive.io.partners.legacy

import tma.udrive.model.cardcategory.CardCategory

internal object SocarDiscountCode3 : (CardCategory) -> String {

    override fun invoke(cardCategory: CardCategory) = "3"

}
