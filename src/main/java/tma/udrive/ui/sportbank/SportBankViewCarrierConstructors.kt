/*
 * Builds a SportBankViewCarrier whose discount getter and authorization call forward to the
 * captured arguments.
 */
package tma.udrive.ui.sportbank

import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount

fun SportBankViewCarrier(
    bankDiscount: BankPartnerDynamicDiscount?,
    goToAuthorization: () -> Unit,
) = object : SportBankViewCarrier() {
    override val bankDiscount get() = bankDiscount
    override fun goToAuthorization() = goToAuthorization.invoke()
}
