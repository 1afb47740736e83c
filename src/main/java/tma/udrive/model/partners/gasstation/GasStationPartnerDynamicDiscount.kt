/*
 * Groups a partner's active flag, banners and fuel discounts under a nullable partner code.
 */
package tma.udrive.model.partners.gasstation

data class GasStationPartnerDynamicDiscount(
    val partnerCode: String?, // todo update to not null
    val isActive: Boolean = true,
    var banners: List<GasStationPartnerBanner>?,
    val goods: List<GasStationPartnerFuelDiscount>? = null
)
