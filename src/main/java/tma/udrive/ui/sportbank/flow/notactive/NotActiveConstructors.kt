/*
 * Builds a NotActiveViewCarrier from plain values and lambdas, so a caller can supply the
 * installed flag and the three actions without writing a subclass. Each override passes its
 * arguments unchanged to the matching parameter.
 */
package tma.udrive.ui.sportbank.flow.notactive

import tma.udrive.model.sportbank.SportBankCashbackCategory

fun NotActiveViewCarrier(
    isSportBankInstalled: Boolean,
    goToSportBank: () -> Unit,
    goToChangeCategory: (cashBackCategory: SportBankCashbackCategory) -> Unit,
    openInfoDialog: (cashBackCategory: SportBankCashbackCategory, details: String, title: String) -> Unit,
) = object : NotActiveViewCarrier() {

    override fun isSportBankAppInstalled() = isSportBankInstalled

    // The name resolves to the captured lambda parameter, since locals take precedence over
    // members, so this forwards the call instead of recursing.
    override fun goToSportBank() = goToSportBank()
    override fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory) =
        goToChangeCategory(cashBackCategory)

    override fun openInfoDialog(cashBackCategory: SportBankCashbackCategory, details: String,title: String) =
        openInfoDialog(cashBackCategory, details,title)

}
