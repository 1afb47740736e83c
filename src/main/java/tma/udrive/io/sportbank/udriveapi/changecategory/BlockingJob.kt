/*
 * Changes the user's Sport Bank cashback category by sending a PUT with the chosen category, then
 * turns the reply into a status output. start builds the JSON request and hands it to
 * UDriveApiAuthorizedRequestJob together with the input's authStorage. It then routes the HTTP
 * result through an anonymous callback. A successful body goes through buildOutput, a 400 body
 * goes through buildOutput400, and a 404 yields a fixed NotExistUser status; all three reach the
 * caller as success. A 401, a lost connection, any other status and any unparsable body reach the
 * caller as failures.
 */
package tma.udrive.io.sportbank.udriveapi.changecategory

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
import ic.util.mimetype.MimeType

import java.math.BigDecimal
import java.util.Date

import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.sportbank.changecategory.ChangeCategoryFailure
import tma.udrive.io.sportbank.changecategory.ChangeCategoryInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.sportbank.SportBankCardStatus
import tma.udrive.model.sportbank.SportBankCashbackCategory
import tma.udrive.ui.util.getUserAgent

/**
 * Keeps no fields, so each start call builds its own request and callback.
 */
object BlockingJob : JobWithFailure<ChangeCategoryInput, GetSportBankStatusOutput, ChangeCategoryFailure> {

    override fun start(
        input: ChangeCategoryInput,
        callback: JobCallbackWithFailure<GetSportBankStatusOutput, ChangeCategoryFailure>
    ): Task? {
        val job = UDriveApiAuthorizedRequestJob
        val authStorage = input.authStorage
        // Returns the Task given back by the authorized request job, which may be null.
        return job.start(
            input = UDriveApiAuthorizedRequestInput(
                HttpRequest(
                    method = "PUT",
                    urlString = uDriveApiBaseUrl + "/loyalty/api/users/me/sportbank",
                    headers = CountableMap(
                        "Accept" to MimeType.JSON.name,
                        "Content-Type" to MimeType.JSON.name,
                        "Accept-Language" to appLanguageCodeOrLocal,
                        "User-Agent" to getUserAgent()
                    ),
                    bodyJson = JsonObject(
                        "cashbackPurpose" to when (input.cashbackCategory) {
                            SportBankCashbackCategory.Fuel -> "Fuel"
                            // Food is sent as "Products", the reverse of the mapping in
                            // buildOutput; any other category, such as Empty, is sent as null.
                            SportBankCashbackCategory.Food -> "Products"
                            else -> null
                        }
                    )
                ),
                authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                // A body that cannot be parsed, or a cashbackType other than Fuel or Products,
                // is reported to the caller as a server error.
                override fun onSuccess(output: HttpResponse) {
                    // The catch branch returns from onSuccess and so has type Nothing, which makes
                    // status always a parsed output and keeps the caller from being notified
                    // twice.
                    val status = try {
                        buildOutput(output)
                    } catch (e: Exception) {
                        callback.notifyFailure(
                            ChangeCategoryFailure.ServerError(
                                getResString(R.string.serverError)
                            )
                        )
                        return
                    }
                    callback.notifySuccess(status)
                }

                override fun onFailure(failure: HttpRequestFailure) {
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(ChangeCategoryFailure.ConnectionFailure)
                        }
                        is HttpRequestFailure.HttpError -> {
                            // Both 400 and 404 reach the caller through notifySuccess, so the
                            // caller tells them apart from a real status by is400 and cardStatus.
                            when (val statusCode = failure.response.statusCode) {
                                // A 400 response carries error details that are delivered as a status output
                                400 -> {
                                    // This follows the same pattern as onSuccess: a 400 body that
                                    // buildOutput400 cannot parse becomes a ServerError.
                                    val output400 = try {
                                        buildOutput400(failure.response)
                                    } catch (e: Exception) {
                                        callback.notifyFailure(
                                            ChangeCategoryFailure.ServerError(
                                                getResString(R.string.serverError)
                                            )
                                        )
                                        return
                                    }
                                    callback.notifySuccess(output400)
                                }
                                401 -> {
                                    callback.notifyFailure(ChangeCategoryFailure.NotAuthorized)
                                }
                                // A 404 is reported as NotExistUser, with zero validity, Empty
                                // current and next categories, and both dates set to the moment
                                // the response is handled.
                                404 -> {
                                    callback.notifySuccess(
                                        GetSportBankStatusOutput(
                                            cardStatus = SportBankCardStatus.NotExistUser,
                                            cashbackValidity = 0,
                                            cashbackType = SportBankCashbackCategory.Empty,
                                            nextCashbackType = SportBankCashbackCategory.Empty,
                                            cashbackTypeUpdatedOn = Date(),
                                            createdOn = Date()
                                        )
                                    )
                                }
                                else -> {
                                    // Any other status, such as 403 or 500, becomes a ServerError
                                    // with the localized serverError text, and the response body
                                    // is not read.
                                    callback.notifyFailure(
                                        ChangeCategoryFailure.ServerError(
                                            getResString(R.string.serverError)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                // Nothing is done when the inner request finishes; the caller hears only through
                // the notify calls above.
                override fun onFinish() = Unit

            }
        )
    }

    /**
     * Parses a success body into a status output; a null or wrongly typed status,
     * cashbackTypeUpdatedOn, createdOn or cashbackValidity makes a cast throw, and onSuccess turns
     * that into a ServerError.
     */
    fun buildOutput(response: HttpResponse): GetSportBankStatusOutput {
        val responseJson = JsonObject.parseOrThrowUnableToParse(response.bodyAsString)
        val status: String = responseJson.get<Any>("status") as String
        val cashbackType: String? = responseJson.get<Any>("cashbackType") as String?
        val nextCashbackType: String? = responseJson.get<Any>("nextCashbackType") as String?
        val date = GetSportBankStatusOutput.parseStrToDate(responseJson.get<Any>("cashbackTypeUpdatedOn") as String)
        val issuedDate = GetSportBankStatusOutput.parseStrToDate(responseJson.get<Any>("createdOn") as String)
        // cashbackType is required: "Fuel" maps to Fuel, "Products" maps to Food, and anything
        // else, null included, throws UnableToParse.
        val currentCategory = when (cashbackType) {
            "Fuel" -> SportBankCashbackCategory.Fuel
            "Products" -> SportBankCashbackCategory.Food
            else -> throw UnableToParse("cashbackType: $cashbackType")
        }
        // nextCashbackType is optional, so a null or unknown value becomes Empty instead of
        // failing.
        val futureCategory = when (nextCashbackType) {
            "Fuel" -> SportBankCashbackCategory.Fuel
            "Products" -> SportBankCashbackCategory.Food
            else -> SportBankCashbackCategory.Empty
        }
        // Unknown status strings fall back to NotActive; for example, "Closed" gives NotActive,
        // and this method never produces NotExistUser.
        val cardStatus = when (status) {
            "NotIssued" -> SportBankCardStatus.NotIssued
            "Deactivated" -> SportBankCardStatus.Deactivated
            "Suspended" -> SportBankCardStatus.Suspended
            "Active" -> SportBankCardStatus.Active
            else -> SportBankCardStatus.NotActive
        }
        // Any JSON number is accepted and then truncated by toInt, so 30 stays 30 and 30.9 becomes
        // 30.
        val cashbackValidity: Number = responseJson.get<Any>("cashbackValidity") as Number
        return GetSportBankStatusOutput(
            cardStatus = cardStatus,
            cashbackValidity = cashbackValidity.toInt(),
            cashbackType = currentCategory,
            nextCashbackType = futureCategory,
            cashbackTypeUpdatedOn = date,
            createdOn = issuedDate
        )
    }

    /**
     * Turns a 400 error body into a NotExistUser output with is400 set and zero validity, and
     * carries over the server's title, detail and errorCode.
     */
    private fun buildOutput400(response: HttpResponse): GetSportBankStatusOutput {
        val responseJson = JsonObject.parseOrThrowUnableToParse(response.bodyAsString)
        // Null fields fall back to defaults: for example, {"title":"Bad request","detail":null}
        // gives requestTitle "Bad request", requestDetails "Error 400, but empty details" and
        // requestError zero. An errorCode that is not a BigDecimal makes the cast throw, which
        // reaches the caller as a ServerError.
        val title: String? = responseJson.get<Any>("title") as String?
        val detail: String? = responseJson.get<Any>("detail") as String?
        val errorCode: BigDecimal? = responseJson.get<Any>("errorCode") as BigDecimal?
        return GetSportBankStatusOutput(
            cardStatus = SportBankCardStatus.NotExistUser,
            cashbackValidity = 0,
            cashbackType = SportBankCashbackCategory.Empty,
            nextCashbackType = SportBankCashbackCategory.Empty,
            cashbackTypeUpdatedOn = Date(),
            createdOn = Date(),
            is400 = true,
            requestTitle = title ?: "",
            requestDetails = detail ?: "Error 400, but empty details",
            requestError = errorCode ?: BigDecimal.ZERO
        )
    }

}
