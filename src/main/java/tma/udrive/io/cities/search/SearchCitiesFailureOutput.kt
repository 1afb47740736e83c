/*
 * Failures a city search reports: a lost connection, or a server error carrying a message.
 */
package tma.udrive.io.cities.search

sealed class SearchCitiesFailureOutput {
    object ConnectionFailure: SearchCitiesFailureOutput()
    class ServerError(val message: String) : SearchCitiesFailureOutput()
}
