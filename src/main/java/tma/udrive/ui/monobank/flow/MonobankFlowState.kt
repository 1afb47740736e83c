/*
 * Models each step of the cashback card flow as its own subclass, and each subclass carries only
 * the values that step needs. Because the class is sealed, a `when` over a state must cover every
 * step.
 */
package tma.udrive.ui.monobank.flow

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.monobank.MonobankCardStatus
import tma.udrive.model.monobank.MonobankCashbackCategory

sealed class MonobankFlowState {

    /**
     * The card category defaults to Start when the caller gives none, so a NotActive state can be
     * built from a category and a status alone.
     */
    class NotActive(
        val selectedCategory: MonobankCashbackCategory,
        val cardStatus: MonobankCardStatus,
        val cardCategory: CardCategory = CardCategory.Start,
    ): MonobankFlowState()

    class IsPhoneNumberCorrect(
        val selectedCategory: MonobankCashbackCategory,
        val cardStatus: MonobankCardStatus,
        val phoneNumberValue: String,
    ): MonobankFlowState()

    class EnterCardNumber(
        val selectedCategory: MonobankCashbackCategory,
        val cardNumberValue: String,
    ): MonobankFlowState()

    /**
     * Here card category and status are nullable and default to null, unlike in NotActive. This
     * lets an active state be built from just the selected cashback category.
     */
    class Active(
        val selectedCashbackCategory: MonobankCashbackCategory,
        val cardCategory: CardCategory? = null,
        val cardStatus: MonobankCardStatus? = null,
    ): MonobankFlowState()

    class ChangeCategory(
        val selectedCategory: MonobankCashbackCategory,
    ): MonobankFlowState()

}
