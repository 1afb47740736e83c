/*
 * Builds a FuelPricesBlockViewCarrier from supplier lambdas. Each property read calls its lambda
 * again, so every state update fetches fresh values.
 */
package tma.udrive.ui.gasstation.fuelprices

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.model.services.UserService

fun FuelPricesBlockViewCarrier(
        getGasStation: () -> GasStationPartner,
        getUserService: () -> UserService,
        getCardCategory: () -> CardCategory,
        goToAuthorization: () -> Unit,
): FuelPricesBlockViewCarrier = object : FuelPricesBlockViewCarrier() {
    override val gasStation: GasStationPartner get() = getGasStation()
    override val userService: UserService get() = getUserService()
    override val cardCategory: CardCategory get() = getCardCategory()
    // Calling invoke explicitly targets the parameter lambda rather than this member of the same
    // name.
    override fun goToAuthorization() = goToAuthorization.invoke()
}
