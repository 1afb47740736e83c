/*
 * Result of the newer goods fetch, holding fuel discounts and bank partner discounts separately.
 */
package tma.udrive.io.goods.getnew

import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount
import tma.udrive.model.partners.gasstation.GasStationPartnerDynamicDiscount

data class GetGoodsOutput(
    val fuels: List<GasStationPartnerDynamicDiscount>,
    val banks: List<BankPartnerDynamicDiscount>
)
