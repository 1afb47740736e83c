/*
 * Builds a NotActiveViewCarrier whose goNext and openInfoDialog simply forward to the two given
 * lambdas, passing the category through unchanged.
 */
package tma.udrive.ui.monobank.flow.notactive

import tma.udrive.model.monobank.MonobankCashbackCategory

@Suppress("FunctionName")
fun NotActiveViewCarrier(
    goNext: () -> Unit,
    openInfoDialog: (MonobankCashbackCategory) -> Unit,
): NotActiveViewCarrier =
    object : NotActiveViewCarrier() {
        override fun goNext() = goNext.invoke()

        override fun openInfoDialog(cashBackCategory: MonobankCashbackCategory) = openInfoDialog.invoke(cashBackCategory)

    }
