/*
 * Declares the two city lookups, a search by input and a fetch by integer id, each as a job that
 * yields a success output or a typed failure.
 */
package tma.udrive.io.cities

import ic.design.task.JobWithFailure
import tma.udrive.io.cities.citybyid.GetCityByIdFailureOutput
import tma.udrive.io.cities.search.SearchCitiesFailureOutput
import tma.udrive.io.cities.search.SearchCitiesInput
import tma.udrive.io.cities.search.SearchCitiesSuccessOutput
import tma.udrive.model.City

interface CitiesApi {

	val searchCitiesJob: JobWithFailure<SearchCitiesInput, SearchCitiesSuccessOutput, SearchCitiesFailureOutput>
	val getCityByIdJob: JobWithFailure<Int, City, GetCityByIdFailureOutput>

}
