/*
 * Implements the cities API with two jobs. Both start the same all-cities job and filter its list
 * locally, one by name prefix and one by id.
 */
package tma.udrive.io.cities.udriveapi

import tma.udrive.io.cities.CitiesApi
import tma.udrive.io.cities.udriveapi.citybyid.GetCityFromUDriveApiByIdBlockingJob
import tma.udrive.io.cities.udriveapi.search.SearchCitiesInUDriveApiBlockingJob

object BlockingUDriveCitiesApi : CitiesApi {
    override val searchCitiesJob get() = SearchCitiesInUDriveApiBlockingJob
    override val getCityByIdJob get() = GetCityFromUDriveApiByIdBlockingJob
}
