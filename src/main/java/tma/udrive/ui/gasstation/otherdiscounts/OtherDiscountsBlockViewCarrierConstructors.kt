/*
 * Builds an OtherDiscountsBlockViewCarrier from three lambdas, calling the getters on every
 * property read.
 */
package tma.udrive.ui.gasstation.otherdiscounts

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner

fun OtherDiscountsBlockViewCarrier(
    getCardCategory: () -> CardCategory,
    getGasStation: () -> GasStationPartner,
    goToAuthorization: () -> Unit
): OtherDiscountsBlockViewCarrier =
    object: OtherDiscountsBlockViewCarrier() {
        override val cardCategory get() = getCardCategory()
        override val gasStation get() = getGasStation()
        // The explicit invoke calls the lambda parameter instead of calling back into this
        // override.
        override fun goToAuthorization() = goToAuthorization.invoke()
    }
