/*
 * Holds the city id the selector starts with; null means none was passed in.
 */
package tma.udrive.ui.common.cityselector

class CitySelectorState(
	val selectedCityId: Int?
)
