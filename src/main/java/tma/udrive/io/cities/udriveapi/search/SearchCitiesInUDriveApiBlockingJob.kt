/*
 * Searches cities by name prefix by starting the all-cities job and filtering its list in the
 * callback. Matches are gathered into an ArrayList in the order the list yields them, then wrapped
 * as the library List inside SearchCitiesSuccessOutput. HTTP failures map to
 * SearchCitiesFailureOutput the same way the by-id job maps them.
 */
package tma.udrive.io.cities.udriveapi.search

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.interfaces.iterable.ext.forEach
import ic.network.http.job.HttpRequestFailure
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList
import ic.throwables.Skip
import ic.throwables.WrongType

import tma.udrive.R
import tma.udrive.io.cities.search.SearchCitiesFailureOutput
import tma.udrive.io.cities.search.SearchCitiesInput
import tma.udrive.io.cities.search.SearchCitiesSuccessOutput
import tma.udrive.io.cities.udriveapi.util.getAllCitiesCachedBlockingJob
import tma.udrive.model.City

object SearchCitiesInUDriveApiBlockingJob : JobWithFailure<SearchCitiesInput, SearchCitiesSuccessOutput, SearchCitiesFailureOutput> {

    override fun start(
        input: SearchCitiesInput,
        callback: JobCallbackWithFailure<SearchCitiesSuccessOutput, SearchCitiesFailureOutput>
    ): Task? {

        return getAllCitiesCachedBlockingJob.start(
            input = Unit,
            callback = object : JobCallbackWithFailure<List<City>, HttpRequestFailure>() {

                override fun onSuccess(output: List<City>) {
                    val javaList = ArrayList<City>()
                    output.forEach { city ->
                        try {
                            val searchValue = input.searchText

                            // A null name gives null == true, which is false, so cities without a
                            // name are left out. Example: "mos" matches "Moscow" but not
                            // "Smolensk".
                            if (city.name?.startsWith(searchValue, ignoreCase = true) == true) {
                                javaList.add(city)
                            }
                        } catch (skip: Skip) {
                            // A skipped city is left out of the result
                        }
                    }
                    // Wrapping happens only after every city is checked, so the buffer is
                    // complete.
                    val filteredCities = ListFromJavaList(javaList)

                    val result =
                        SearchCitiesSuccessOutput(filteredCities)

                    // Success is notified even with no matches, so an empty result is never a
                    // failure.
                    callback.notifySuccess(result)
                }

                override fun onFailure(failure: HttpRequestFailure) {
                    // A connection failure stays a connection failure, and an HTTP error becomes a
                    // server error with the localized message. Other subtypes throw instead of
                    // notifying.
                    callback.notifyFailure(
                        when (failure) {

                            is HttpRequestFailure.ConnectionFailure -> {
                                SearchCitiesFailureOutput.ConnectionFailure
                            }

                            is HttpRequestFailure.HttpError -> {
                                SearchCitiesFailureOutput.ServerError(getResString(R.string.serverError))
                            }

                            else -> throw WrongType.Runtime(failure)
                        }

                    )
                }

                // No work on finish; only success or failure reaches the caller.
                override fun onFinish() = Unit
            }
        )
    }
}
