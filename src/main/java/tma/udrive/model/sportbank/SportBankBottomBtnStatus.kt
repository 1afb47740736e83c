/*
 * Three bottom-button states; only ToActivate carries data, a mutable cashback category.
 */
package tma.udrive.model.sportbank

sealed class SportBankBottomBtnStatus {
    class ToActivate(var newCategory: SportBankCashbackCategory) : SportBankBottomBtnStatus()

    object ToSportBank : SportBankBottomBtnStatus()

    object Gone : SportBankBottomBtnStatus()
}
