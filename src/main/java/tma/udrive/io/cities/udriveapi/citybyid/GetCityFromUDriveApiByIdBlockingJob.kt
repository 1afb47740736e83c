/*
 * Looks up one city by numeric id by starting the all-cities job and scanning the list it
 * delivers. The anonymous callback captures the id and turns the list or HTTP failure into a City
 * or a GetCityByIdFailureOutput for the caller's callback. The Task from the inner job is returned
 * unchanged.
 */
package tma.udrive.io.cities.udriveapi.citybyid

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.interfaces.iterable.ext.findOrNull
import ic.network.http.job.HttpRequestFailure
import ic.struct.list.List
import ic.throwables.WrongType

import tma.udrive.R
import tma.udrive.io.cities.citybyid.GetCityByIdFailureOutput
import tma.udrive.io.cities.udriveapi.util.getAllCitiesCachedBlockingJob
import tma.udrive.model.City

object GetCityFromUDriveApiByIdBlockingJob : JobWithFailure<Int, City, GetCityByIdFailureOutput> {

    override fun start(
        input: Int,
        callback: JobCallbackWithFailure<City, GetCityByIdFailureOutput>
    ): Task? {

        // The inner job takes no input, so matching by id happens entirely in onSuccess.
        return getAllCitiesCachedBlockingJob.start(
            input = Unit,
            callback = object : JobCallbackWithFailure<List<City>, HttpRequestFailure>() {

                override fun onSuccess(output: List<City>) {
                    // If no city has the id, a failure is reported instead of a result.
                    val city = output.findOrNull { city ->
                        city.id == input
                    }

                    // A missing id gets the same localized server-error message as an HTTP error,
                    // so callers cannot tell the two apart by type.
                    if (city == null) {
                        callback.notifyFailure(
                            GetCityByIdFailureOutput.ServerError(getResString(R.string.serverError))
                        )
                        return
                    }

                    // Example: id 5 against cities with ids 3 and 5 delivers the city with id 5;
                    // with ids 3 and 4 it takes the failure branch above.
                    callback.notifySuccess(city)
                }

                override fun onFailure(failure: HttpRequestFailure) {
                    // A connection failure keeps its kind, and an HTTP error becomes a server
                    // error with nothing of the HttpError passed on. Any other subtype throws
                    // WrongType.Runtime inside the callback instead of notifying the caller.
                    callback.notifyFailure(
                        when (failure) {

                            is HttpRequestFailure.ConnectionFailure -> {
                                GetCityByIdFailureOutput.ConnectionFailure
                            }

                            is HttpRequestFailure.HttpError -> {
                                GetCityByIdFailureOutput.ServerError(getResString(R.string.serverError))
                            }

                            else -> throw WrongType.Runtime(failure)
                        }

                    )
                }

                // The caller hears only the success or failure notified above.
                override fun onFinish() = Unit
            }
        )
    }

}
