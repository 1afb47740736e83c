/*
 * Result of a goods fetch: the parsed gas station partner discounts.
 */
package tma.udrive.io.goods.get

import tma.udrive.model.partners.gasstation.GasStationPartnerDynamicDiscount

data class GetGoodsOutput(
    val goods: List<GasStationPartnerDynamicDiscount>
)
