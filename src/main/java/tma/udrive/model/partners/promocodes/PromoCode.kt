/*
 * A promo code: its text, the card categories it covers, its state and an optional issue time. Two
 * codes with the same text, categories and state compare equal even when their issue times differ.
 */
package tma.udrive.model.partners.promocodes

import ic.util.time.Time
import tma.udrive.model.cardcategory.CardCategory

data class PromoCode(
    val value: String?,
    val cardCategories: Set<CardCategory>?,
    val state: PromoCodeState,
    val issueDate: Time?
) {

    // issueDate does not take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PromoCode
        if (value != other.value) return false
        if (cardCategories != other.cardCategories) return false
        return state == other.state
    }

    /**
     * This hash uses the same three fields as equals, with a null text or category set counting as
     * 0, so equal codes always hash alike.
     */
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + (cardCategories?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        return result
    }

}
