/*
 * Describes an extra gas station discount with optional display texts, whose value for each card
 * category comes from a function that may return null.
 */
package tma.udrive.model.partners.gasstation

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.discounts.Discount

open class GasStationPartnerDiscount(
    override val displayText: String? = null,
    open val discountPrefixText: String? = null,
    open val displayDescription: String? = null,
    override val displayUnit: String? = null,
    val discountByCategory: (CardCategory) -> String?
) : Discount()
