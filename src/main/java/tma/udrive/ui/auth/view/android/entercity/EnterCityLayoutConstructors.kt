/*
 * Builds an EnterCityLayout whose openCitySelector just forwards to the passed lambda.
 */
package tma.udrive.ui.auth.view.android.entercity

import tma.udrive.model.City

internal fun EnterCityLayout (
	openCitySelector: (City?) -> Unit
) : EnterCityLayout = object : EnterCityLayout() {

	override fun openCitySelector (selectedCity: City?) =
		openCitySelector.invoke(selectedCity)

}
