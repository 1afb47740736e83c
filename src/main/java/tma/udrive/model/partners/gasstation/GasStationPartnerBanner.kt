/*
 * Pairs an optional banner image URL with an integer weight.
 */
package tma.udrive.model.partners.gasstation

data class GasStationPartnerBanner(
    val imageUrl: String?,
    val weight: Int
)
