/*
 * Wraps the list of cities that a successful search returns.
 */
package tma.udrive.io.cities.search

import ic.struct.list.List

import tma.udrive.model.City

class SearchCitiesSuccessOutput (
    val cities: List<City>
)
