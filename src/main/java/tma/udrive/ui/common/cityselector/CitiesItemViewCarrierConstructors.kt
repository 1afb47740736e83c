/*
 * Turns a selection lambda and a color string into a CitiesItemViewCarrier, so callers need no
 * subclass.
 */
package tma.udrive.ui.common.cityselector

import tma.udrive.model.City

fun CitiesItemViewCarrier(
	onCitySelected: (City) -> Unit,
	textColor: String
) = object : CitiesItemViewCarrier() {
	
	override fun onCitySelected(city: City) {
		onCitySelected.invoke(city)
	}
	
	override val textColor = textColor
	
}
