/*
 * Holds the text that city names are matched against.
 */
package tma.udrive.io.cities.search

class SearchCitiesInput(
    val searchText: String
)
