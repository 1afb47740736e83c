/*
 * Builds an anonymous ActiveViewCarrier from plain values and lambdas, so callers need no named
 * subclass.
 */
package tma.udrive.ui.sportbank.flow.active

import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.model.sportbank.SportBankCashbackCategory

internal fun ActiveViewCarrier(
	profile: GetProfileOutput,
	isLastDaysInCurrentMonth: Boolean,
	isFirstDaysInCurrentMonth: Boolean,
	goToChangeCategory: (SportBankCashbackCategory) -> Unit,
	openInfoDialog: (SportBankCashbackCategory, String, String) -> Unit,
	goToSportBank: () -> Unit
) = object : ActiveViewCarrier() {
	override val profile: GetProfileOutput = profile
	override val isLastDaysInCurrentMonth: Boolean = isLastDaysInCurrentMonth
	override val isFirstDaysInCurrentMonth: Boolean = isFirstDaysInCurrentMonth
	// Each override here hands its call on to the constructor argument of the same name.
	override fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory) = goToChangeCategory(cashBackCategory)
	override fun openInfoDialog(cashBackCategory: SportBankCashbackCategory, details: String, title: String) = openInfoDialog(cashBackCategory, details, title)
	override fun goToSportBank() = goToSportBank()
}
