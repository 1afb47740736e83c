/*
 * Creates a GasStationsItemViewCarrier from two lambdas by wrapping them in an anonymous subclass.
 */
package tma.udrive.ui.main.partners.categories.gasstation

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner

@Suppress("FunctionName")
fun GasStationsItemViewCarrier(
  getCardCategory: () -> CardCategory,
  goToGasStation: (GasStationPartner) -> Unit
): GasStationsItemViewCarrier {
  return object : GasStationsItemViewCarrier() {
    /**
     * A getter rather than a stored value, so each read calls getCardCategory again and a changed
     * category shows up on the next update.
     */
    override val cardCategory get() = getCardCategory()
    override fun goToGasStation(
      gasStation: GasStationPartner
    ) = goToGasStation.invoke(gasStation)
  }
}
