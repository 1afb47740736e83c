/*
 * Describes one fuel offer with an optional code, name and fuel type, a price and weight that
 * default to zero, and a per-card-category discount lookup.
 */
package tma.udrive.model.partners.gasstation

import java.math.BigDecimal
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.discounts.ExtendedDiscount
import tma.udrive.model.fuel.FuelType

open class GasStationPartnerFuelDiscount(
    val code: String?,
    open val name: String? = null,
    open val fuelType: FuelType? = null,
    open val price: BigDecimal = BigDecimal.ZERO,
    open val discountByCategory: (CardCategory) -> ExtendedDiscount? = { null },
    open var weight: BigDecimal = BigDecimal.ZERO
)
