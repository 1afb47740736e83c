/*
 * Holds a partner's cashback items, which can be indexed by card category.
 */
package tma.udrive.model.partners.bank

import tma.udrive.model.cardcategory.CardCategory

data class BankPartnerDynamicDiscount(
    val partnerCode: String,
    val goods: List<BankPartnerCashBackItem>? = null,
) {
    /**
     * Returns null when goods is null; items whose categories parse to the same key collapse into
     * one entry, and the last one is kept.
     */
    fun parseCardCategoryToMap(): Map<CardCategory, BankPartnerCashBackItem>? = this.goods?.map {
        CardCategory.parse(it.category) to it
    }?.toMap()

}
