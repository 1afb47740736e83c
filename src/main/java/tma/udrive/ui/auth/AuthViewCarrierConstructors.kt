/*
 * Builds an AuthViewCarrier from a cities API and three lambdas, with each abstract member
 * forwarding to its argument.
 */
package tma.udrive.ui.auth

import tma.udrive.io.cities.CitiesApi
import tma.udrive.model.City

/**
 * The function is named like the class so call sites read as a constructor. crossinline lets the
 * lambdas be captured inside the anonymous object.
 */
@Suppress("FunctionName")
inline fun AuthViewCarrier(
	citiesApi: CitiesApi,
	crossinline openCitySelector: (selectedCity: City?) -> Unit,
	crossinline onAuthSuccess: () -> Unit,
	crossinline goBack: () -> Unit,
): AuthViewCarrier = object : AuthViewCarrier() {
	
	override fun getCitiesApi(): CitiesApi =
		citiesApi
	
	override fun openCitySelector(selectedCity: City?) {
		openCitySelector.invoke(selectedCity)
	}
	
	override fun onAuthSuccess() {
		onAuthSuccess.invoke()
	}
	
	override fun goBack() {
		goBack.invoke()
	}

}
