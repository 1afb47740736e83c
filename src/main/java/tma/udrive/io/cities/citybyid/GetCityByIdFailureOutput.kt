/*
 * Failures of a city-by-id fetch: no connection, or a server error carrying its message.
 */
package tma.udrive.io.cities.citybyid

sealed class GetCityByIdFailureOutput {

	object ConnectionFailure : GetCityByIdFailureOutput()

	class ServerError(
		val message: String
	) : GetCityByIdFailureOutput()

}
