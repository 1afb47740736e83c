/*
 * Builds a CitySelectorViewCarrier from a CitiesApi and a selection lambda, so
 * CitySelectorActivity can supply both without declaring its own subclass.
 */
package tma.udrive.ui.common.cityselector

import tma.udrive.io.cities.CitiesApi
import tma.udrive.model.City

fun CitySelectorViewCarrier(
	citiesApi: CitiesApi,
	onCitySelected: (City) -> Unit
) = object : CitySelectorViewCarrier() {
	
	override fun onCitySelected(city: City) {
		onCitySelected.invoke(city)
	}
	
	override val citiesApi : CitiesApi = citiesApi
	
}
