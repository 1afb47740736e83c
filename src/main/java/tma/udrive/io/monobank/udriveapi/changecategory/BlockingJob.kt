/*
 * Sets the user's Monobank cashback purpose by sending a JSON PUT to the uDrive loyalty endpoint.
 * The request goes through UDriveApiAuthorizedRequestJob, using the auth storage carried in the
 * input. An anonymous callback turns its HTTP outcome into this job's result: success yields Unit,
 * and failures become ChangeCategoryFailure values.
 */
package tma.udrive.io.monobank.udriveapi.changecategory

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.appLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.monobank.changecategory.ChangeCategoryFailure
import tma.udrive.io.monobank.changecategory.ChangeCategoryInput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.ui.util.getUserAgent

object BlockingJob : JobWithFailure<ChangeCategoryInput, Unit, ChangeCategoryFailure> {

    override fun start(
        input: ChangeCategoryInput,
        callback: JobCallbackWithFailure<Unit, ChangeCategoryFailure>
    ): Task? {

        // Returns the Task from the authorized request job directly, so this job adds no work of
        // its own around the request.
        return UDriveApiAuthorizedRequestJob.start(

            UDriveApiAuthorizedRequestInput(
                HttpRequest(
                    method = "PUT",
                    urlString =
                        "$uDriveApiBaseUrl/loyalty/api/user/mono/cashback-purpose",
                    headers = CountableMap.Default<String, String>(
                        "Accept" to MimeType.JSON.name,
                        "Content-Type" to MimeType.JSON.name,
                        "Accept-Language" to appLanguageCodeOrLocal,
                        "User-Agent" to getUserAgent(),
                    ),
                    bodyJson = JsonObject(
                        "cashBackPurpose" to when (input.cashbackCategory) {
                            // The wire strings here, "Fuel" and "Products", are the same ones the
                            // status job parses back into categories. The when has no else branch
                            // and is used as a value, so adding a MonobankCashbackCategory entry
                            // will not compile until it is mapped here.
                            MonobankCashbackCategory.CarAndFuel -> "Fuel"
                            MonobankCashbackCategory.Products -> "Products"
                        }
                    ),
                ),
                input.authStorage,
            ),

            object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                // A failure is reported exactly once and never alongside a success.
                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure ->
                            callback.notifyFailure(ChangeCategoryFailure.ConnectionFailure)
                        is HttpRequestFailure.HttpError -> when (failure.response.statusCode) {
                            // Only 401 becomes NotAuthorized. Every other HTTP error status, for
                            // example 404 or 500, becomes ServerError carrying the localized
                            // serverError resource text.
                            401 -> callback.notifyFailure(ChangeCategoryFailure.NotAuthorized)
                            else -> callback.notifyFailure(
                                ChangeCategoryFailure.ServerError(getResString(R.string.serverError))
                            )
                        }
                    }
                }

                // The response body is never read. Reaching onSuccess is enough to report the
                // change as done.
                override fun onSuccess(output: HttpResponse) {
                    callback.notifySuccess(Unit)
                }

                override fun onFinish() {}

            }

        )
    }

}
