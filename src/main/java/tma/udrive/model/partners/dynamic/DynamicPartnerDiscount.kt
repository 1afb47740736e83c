/*
 * A partner discount with a required discount string and an optional display text and unit that
 * override Discount's.
 */
package tma.udrive.model.partners.dynamic

import tma.udrive.model.discounts.Discount

open class DynamicPartnerDiscount(
    override val displayText: String? = null,
    override val displayUnit: String? = null,
    val discount: String,
) : Discount()
