/*
 * Builds an anonymous StatusActiveLayoutViewCarrier that returns the given category and passes
 * authorization requests on to the supplied lambda.
 */
package tma.udrive.ui.main.banners.monobank

import tma.udrive.model.monobank.MonobankCashbackCategory

fun StatusActiveLayoutViewCarrier(
    selectedCashbackCategory: MonobankCashbackCategory,
    goToAuthorization: () -> Unit,
) = object : StatusActiveLayoutViewCarrier() {

    override val selectedCashbackCategory: MonobankCashbackCategory
        get() = selectedCashbackCategory

    override fun goToAuthorization() {
        goToAuthorization.invoke()
    }

}
