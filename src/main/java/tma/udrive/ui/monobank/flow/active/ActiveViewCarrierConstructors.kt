/*
 * Builds an ActiveViewCarrier from three lambdas, with each abstract hook forwarding to its
 * matching lambda. crossinline is required because the lambdas run inside the object's methods,
 * not in the inline body.
 */
package tma.udrive.ui.monobank.flow.active

import tma.udrive.model.monobank.MonobankCashbackCategory

inline fun ActiveViewCarrier(
    crossinline goToAuthorization: () -> Unit,
    crossinline goToChangeCategory: () -> Unit,
    crossinline openInfoDialog: (MonobankCashbackCategory?) -> Unit
) = object : ActiveViewCarrier() {

    override fun goToChangeCategory() {
        goToChangeCategory.invoke()
    }

    override fun goToAuthorization() {
        goToAuthorization.invoke()
    }

    override fun openInfoDialog(cashBackCategory: MonobankCashbackCategory?) {
        openInfoDialog.invoke(cashBackCategory)
    }
}
