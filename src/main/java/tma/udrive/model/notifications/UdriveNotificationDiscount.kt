/*
 * Fills Discount's display text and unit from constructor arguments; the required discount comes
 * last, so name it when skipping the defaults.
 */
package tma.udrive.model.notifications

import tma.udrive.model.discounts.Discount

open class UdriveNotificationDiscount(

    override val displayText: String? = null,

    override val displayUnit: String? = null,

    val discount: String

) : Discount()
