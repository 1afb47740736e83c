/*
 * Returns "7" for each card category; the argument is never read.
 */
package tma.udrive.io.partners.legacy

import tma.udrive.model.cardcategory.CardCategory

internal object SocarDiscountCode2 : (CardCategory) -> String {

    override fun invoke(cardCategory: CardCategory) = "7"

}
