/*
 * Builds a ChangeCategoryViewCarrier from three functions, with each abstract method simply
 * invoking the matching one, so callers can supply navigation and dialogs as lambdas instead of
 * writing a subclass.
 */
package tma.udrive.ui.monobank.flow.changecategory

import tma.udrive.model.monobank.MonobankCashbackCategory

fun ChangeCategoryViewCarrier(
    goToAuthorization: () -> Unit,
    goNext: () -> Unit,
    openInfoDialog: (MonobankCashbackCategory) -> Unit,
): ChangeCategoryViewCarrier = object : ChangeCategoryViewCarrier() {
    override fun goNext() {
        goNext.invoke()
    }

    override fun openInfoDialog(cashBackCategory: MonobankCashbackCategory) {
        openInfoDialog.invoke(cashBackCategory)
    }

    override fun goToAuthorization() {
        goToAuthorization.invoke()
    }
}
