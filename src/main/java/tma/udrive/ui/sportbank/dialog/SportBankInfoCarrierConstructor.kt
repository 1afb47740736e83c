/*
 * Builds a SportBankInfoDialogCarrier from plain values and two lambdas, so callers supply the
 * close and go-to-bank actions without subclassing.
 */
package tma.udrive.ui.sportbank.dialog

fun DialogCarrierConstructor(
    title: String,
    description: String,
    isInstallSportBankApp: Boolean,
    closePopup: () -> Unit,
    goToBank: () -> Unit,
) = object : SportBankInfoDialogCarrier (
    title = title,
    description = description,
    isInstallSportBankApp = isInstallSportBankApp,
) {
    override fun closePopup() = closePopup.invoke()
    override fun goToBank() = goToBank.invoke()
}
