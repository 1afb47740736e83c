/*
 * Reads the user's Monobank card and cashback state with an authorized GET to the uDrive loyalty
 * endpoint and turns the JSON reply into a GetMonobankStatusOutput. The request is run by
 * UDriveApiAuthorizedRequestJob, with auth storage taken from the input. Its callback maps
 * transport and HTTP errors to GetMonobankStatusFailure values. A 404 counts as a success that
 * shows nothing active. A successful body is parsed inside a try, so any parse problem ends in
 * ServerError.
 */
package tma.udrive.io.monobank.udriveapi.getstatus

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.appLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.monobank.getstatus.GetMonobankStatusFailure
import tma.udrive.io.monobank.getstatus.GetMonobankStatusInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.monobank.MonobankCardStatus
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.model.monobank.MonobankCashbackStatus
import tma.udrive.ui.util.getUserAgent

object BlockingJob : JobWithFailure<GetMonobankStatusInput, GetMonobankStatusOutput, GetMonobankStatusFailure> {

    override fun start(
        input: GetMonobankStatusInput,
        callback: JobCallbackWithFailure<GetMonobankStatusOutput, GetMonobankStatusFailure>
    ): Task? {

        // The Task returned by the authorized request job is handed straight back to the caller.
        return UDriveApiAuthorizedRequestJob.start(

            UDriveApiAuthorizedRequestInput(
                HttpRequest(
                    method = "GET",
                    urlString = "$uDriveApiBaseUrl/loyalty/api/user/mono",
                    headers = CountableMap.Default<String, String>(
                        "Accept-Language" to appLanguageCodeOrLocal,
                        "User-Agent" to getUserAgent(),
                    ),
                ),
                input.authStorage,
            ),

            object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure ->
                            callback.notifyFailure(GetMonobankStatusFailure.ConnectionFailure)
                        is HttpRequestFailure.HttpError -> when (failure.response.statusCode) {
                            // 401 becomes NotAuthorized. Statuses other than 401 and 404 fall to
                            // the else branch and become ServerError with the localized
                            // serverError text.
                            401 -> callback.notifyFailure(GetMonobankStatusFailure.NotAuthorized)
                            // A 404 is reported as an inactive card and inactive cashback
                            404 -> callback.notifySuccess(
                                GetMonobankStatusOutput(
                                    MonobankCardStatus.NotActive,
                                    MonobankCashbackStatus.NotActive,
                                )
                            )
                            else -> callback.notifyFailure(
                                GetMonobankStatusFailure.ServerError(getResString(R.string.serverError))
                            )
                        }
                    }
                }

                override fun onSuccess(output: HttpResponse) {

                    // Parsing is done inside the success callback, so a malformed body or an
                    // unexpected value is reported as a GetMonobankStatusFailure.ServerError.
                    val result = try {

                    // A body that is not a valid JSON object throws UnableToParse, and the catch
                    // below turns that into ServerError.
                    val responseJson = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)

                    // cardStatus must be a string, since a value of any other type fails this
                    // cast.
                    val cardStatusString: String = responseJson.get<Any>("cardStatus") as String
                    // The purpose may be null here, but only a card status that is not Active or
                    // Suspended can do without it. Active with a null purpose throws
                    // UnableToParse("cashBackPurpose: null"). An unrecognised card status such as
                    // "Closed" maps to NotActive and ignores the purpose.
                    val cashbackPurpose: String? = responseJson.get<Any>("cashBackPurpose") as String?

                    val cardStatus = when (cardStatusString) {
                        "Active" -> MonobankCardStatus.Active(
                            when (cashbackPurpose) {
                                "Fuel" -> MonobankCashbackCategory.CarAndFuel
                                "Products" -> MonobankCashbackCategory.Products
                                else -> throw UnableToParse("cashBackPurpose: $cashbackPurpose")
                            }
                        )
                        "Suspended" -> MonobankCardStatus.Suspended(
                            when (cashbackPurpose) {
                                "Fuel" -> MonobankCashbackCategory.CarAndFuel
                                "Products" -> MonobankCashbackCategory.Products
                                else -> throw UnableToParse("cashBackPurpose: $cashbackPurpose")
                            }
                        )
                        else -> MonobankCardStatus.NotActive
                    }

                    // The cashback status is read only after the card status has parsed, so a bad
                    // card value causes a failure before this line runs.
                    val cashbackStatusString: String = responseJson.get<Any>("cashBackStatus") as String

                    // Only the exact strings "Active", "NotActive" and "WaitingForConfirmation"
                    // are accepted. Any other value, including a change in letter case, throws and
                    // produces ServerError.
                    val cashbackStatus = when (cashbackStatusString) {
                        "Active" -> MonobankCashbackStatus.Active
                        "NotActive" -> MonobankCashbackStatus.NotActive
                        "WaitingForConfirmation" -> MonobankCashbackStatus.WaitingForConfirmation
                        else -> throw UnableToParse("cashBackStatus: $cashbackStatusString")
                    }

                    // As the last expression of the try, this becomes the value of result.
                    GetMonobankStatusOutput(cardStatus, cashbackStatus)

                    } catch (e: Exception) {
                        // Every Exception from parsing, casting or mapping is caught here,
                        // reported as ServerError, and followed by a return, so notifySuccess is
                        // never also called.
                        callback.notifyFailure(
                            GetMonobankStatusFailure.ServerError(getResString(R.string.serverError))
                        )
                        return
                    }
                    // Because notifySuccess sits outside the try, an exception thrown by the
                    // caller's success handler is not caught and reported as a ServerError.
                    callback.notifySuccess(result)

                }

                override fun onFinish() {}

            }

        )
    }

}
