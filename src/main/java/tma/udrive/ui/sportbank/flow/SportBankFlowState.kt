/*
 * Models the screens the sport bank flow can show: an inactive card, an active card with selected
 * and next cashback categories, an active Start-category card that also carries a cashback
 * validity count, and a category change.
 */
package tma.udrive.ui.sportbank.flow

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.sportbank.SportBankCardStatus
import tma.udrive.model.sportbank.SportBankCashbackCategory

sealed class SportBankFlowState {
    class NotActive(
        val cardStatus: SportBankCardStatus,
        val cardCategory: CardCategory = CardCategory.Start,
    ) : SportBankFlowState()

    class Active(
        val selectedCashbackCategory: SportBankCashbackCategory,
        val nextCashbackCategory: SportBankCashbackCategory = SportBankCashbackCategory.Empty,
        val cardCategory: CardCategory? = null,
        val cardStatus: SportBankCardStatus = SportBankCardStatus.Active,
    ) : SportBankFlowState()

    class ActiveStart(
        val selectedCashbackCategory: SportBankCashbackCategory,
        val nextCashbackCategory: SportBankCashbackCategory = SportBankCashbackCategory.Empty,
        val cardCategory: CardCategory = CardCategory.Start,
        val cardStatus: SportBankCardStatus = SportBankCardStatus.Active,
        val cashbackValidity: Int = 0,
    ) : SportBankFlowState()

    class ChangeCategory(
        val selectedCategory: SportBankCashbackCategory,
    ) : SportBankFlowState()
}
