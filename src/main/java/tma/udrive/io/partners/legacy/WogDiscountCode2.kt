/*
 * Returns "10" for every card category, never inspecting the argument.
 */
package tma.udrive.io.partners.legacy

import tma.udrive.model.cardcategory.CardCategory

internal object WogDiscountCode2 : (CardCategory) -> String {

    override fun invoke(cardCategory: CardCategory) = "10"

}
