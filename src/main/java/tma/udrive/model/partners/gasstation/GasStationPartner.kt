/*
 * Models a gas station partner: the constructor fixes the category to the gas station one and
 * turns the logo and optional title logo resource ids into resource URIs through the global
 * localized context. Name and description stay per-locale maps until read.
 */
package tma.udrive.model.partners.gasstation

import ic.android.util.locale.globalLocalizedContext
import java.util.Locale
import tma.udrive.io.partners.legacy.LegacyPartnerCategoryRepository
import tma.udrive.model.localise
import tma.udrive.model.partners.AbstractPartner
import tma.udrive.model.resourceUri

open class GasStationPartner(
    code: String,
    displayLogo: Int,
    displayTitleLogo: Int? = null,
    var isActive: Boolean = true,
    private val displayNameMap: Map<Locale, String?> = emptyMap(),
    private val displayDescriptionMap: Map<Locale, String?> = emptyMap(),
    var banners: List<GasStationPartnerBanner>? = null,
    var fuelDiscounts: List<GasStationPartnerFuelDiscount>? = null,
    val additionalDiscounts: List<GasStationPartnerDiscount>? = null
) : AbstractPartner(
    code = code,
    category = LegacyPartnerCategoryRepository.CATEGORY_GAS_STATION,
    displayLogo = globalLocalizedContext.resourceUri(displayLogo),
    displayTitleLogo = displayTitleLogo?.let { globalLocalizedContext.resourceUri(it) }
) {

    // Computed by localise() on each read instead of stored, so an empty map still goes through
    // localise().
    override val displayName get(): String = displayNameMap.localise()

    override val displayDescription get(): String = displayDescriptionMap.localise()

}
