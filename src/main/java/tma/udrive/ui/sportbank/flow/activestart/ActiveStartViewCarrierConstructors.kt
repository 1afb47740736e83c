/*
 * Builds a concrete ActiveStartViewCarrier from fixed values and lambdas, each override returning
 * a captured value or forwarding to its callback. The profile and both month flags are read once
 * at construction and stay the same for the carrier's lifetime.
 */
package tma.udrive.ui.sportbank.flow.activestart

import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.model.sportbank.SportBankCashbackCategory

fun ActiveStartViewCarrier(
    profile: GetProfileOutput,
    isLastDaysInCurrentMonth: Boolean,
    isFirstDaysInCurrentMonth: Boolean,
    goToChangeCategory:  (SportBankCashbackCategory) -> Unit,
    openInfoDialog: (SportBankCashbackCategory, String, String) -> Unit,
    goToSportBank: () -> Unit,
) = object : ActiveStartViewCarrier() {

    override fun getProfile(): GetProfileOutput {
        return profile
    }

    // These flags are captured booleans, so a carrier still open when the month changes keeps its
    // old values.
    override fun isLastDaysInCurrentMonth(): Boolean {
        return isLastDaysInCurrentMonth
    }

    override fun isFirstDaysInCurrentMonth(): Boolean {
        return isFirstDaysInCurrentMonth
    }

    override fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory) {
        goToChangeCategory.invoke(cashBackCategory)
    }

    override fun openInfoDialog(
        cashBackCategory: SportBankCashbackCategory,
        details: String,
        title: String
    ) {
        openInfoDialog.invoke(cashBackCategory, details, title)
    }

    override fun goToSportBank() {
        goToSportBank.invoke()
    }

}
