/*
 * Fetches the current user's SportBank card status with an authorized GET request and turns the
 * reply into a GetSportBankStatusOutput or a GetSportBankStatusFailure. start builds the request
 * and passes it, with the input's auth storage, to UDriveApiAuthorizedRequestJob. An anonymous
 * callback maps each reply back to the caller's callback. A successful body goes through
 * buildOutput, which reads JSON fields and maps the server's strings onto card status and cashback
 * category enums. HTTP 401 becomes NotAuthorized, 404 becomes a NotActive output, connection
 * failures become ConnectionFailure, and other status codes or unreadable bodies become
 * ServerError with a localized message.
 */
package tma.udrive.io.sportbank.udriveapi.getstatus

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.appLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.url.Url
import java.util.Date
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusFailure
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.sportbank.SportBankCardStatus
import tma.udrive.model.sportbank.SportBankCashbackCategory
import tma.udrive.ui.util.getUserAgent

object BlockingJob :
	JobWithFailure<GetSportBankStatusInput, GetSportBankStatusOutput, GetSportBankStatusFailure> {

	override fun start(
		input: GetSportBankStatusInput,
		callback: JobCallbackWithFailure<GetSportBankStatusOutput, GetSportBankStatusFailure>
	): Task? {
		// Returns whatever task the authorized request job hands back, so the caller gets the same
		// handle.
		return UDriveApiAuthorizedRequestJob.start(
			UDriveApiAuthorizedRequestInput(
				object : HttpRequest() {
					override val method = "GET"
					override val urlString = "${uDriveApiBaseUrl}/loyalty/api/users/me/sportbank"
					// If the URL string cannot be parsed, url is null, and path below is then null
					// as well.
					override val url: Url? = try {
						Url.parseOrThrowUnableToParse(urlString)
					} catch (e: UnableToParse) {
						null
					}
					override val path: String? = url?.path
					override val headers = CountableMap(
						"Accept-Language" to appLanguageCodeOrLocal,
						"User-Agent" to getUserAgent(),
					)
					// A GET request carries no payload, so the body is an empty byte sequence.
					override val body = ByteSequence.EMPTY
				},
				input.authStorage
			),
			object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

				override fun onSuccess(output: HttpResponse) {
						// Catching here keeps a malformed body from escaping the callback, and the
						// return makes sure notifySuccess is skipped after a failure.
						val sportBankOutput = try {
							BlockingJob.buildOutput(output)
						} catch (e: Exception) {
							callback.notifyFailure(GetSportBankStatusFailure.ServerError(getResString(R.string.serverError)))
							return
						}
						callback.notifySuccess(sportBankOutput);
				}

				override fun onFailure(requestFailure: HttpRequestFailure) {
					when (requestFailure) {
						is HttpRequestFailure.ConnectionFailure -> {
							callback.notifyFailure(GetSportBankStatusFailure.ConnectionFailure)
						}
						is HttpRequestFailure.HttpError -> {
							// Only 401 and 404 get their own outcomes; any other HTTP status falls
							// through to ServerError.
							when (requestFailure.response.statusCode) {
								401 -> {
									callback.notifyFailure(GetSportBankStatusFailure.NotAuthorized)
								}
								404 -> {
									// No card record: reported as an inactive card rather than an error
									callback.notifySuccess(GetSportBankStatusOutput(
										cardStatus = SportBankCardStatus.NotActive,
										cashbackValidity = 0,
										nextCashbackType = SportBankCashbackCategory.Empty,
										cashbackType = SportBankCashbackCategory.Empty,
										cashbackTypeUpdatedOn = Date(),
										createdOn = Date(),
									))
								}
								else -> {
									callback.notifyFailure(GetSportBankStatusFailure.ServerError(getResString(R.string.serverError)))
								}
							}
						}
					}
				}

				// Nothing is done on finish, because each outcome has already been delivered in
				// onSuccess or onFailure.
				override fun onFinish() = Unit

			}
		)
	}
	
	fun buildOutput(response: HttpResponse) : GetSportBankStatusOutput {
		// Any parse failure or cast failure below throws out of buildOutput, and onSuccess
		// reports it as a GetSportBankStatusFailure.
		val responseJson = JsonObject.parseOrThrowUnableToParse(response.bodyAsString)
		// status is cast to a non-null String, so a missing or non-string value throws.
		val status = responseJson.get<Any>("status") as String
		// The nullable cast accepts a missing cashbackType, but the mapping below then throws for
		// null, so only "Products" or "Fuel" pass.
		val currentCashbackCategory = responseJson.get<Any>("cashbackType") as String?
		val nextCashbackCategory = responseJson.get<Any>("nextCashbackType") as String?
		val statusUpdatedOn = GetSportBankStatusOutput.parseStrToDate(responseJson.get<Any>("cashbackTypeUpdatedOn") as String)
		val cardIssuedOn = GetSportBankStatusOutput.parseStrToDate(responseJson.get<Any>("createdOn") as String)

		val cashbackType = when (currentCashbackCategory) {
			"Products" -> SportBankCashbackCategory.Food
			"Fuel" -> SportBankCashbackCategory.Fuel
			else -> throw UnableToParse("cashbackType: ${currentCashbackCategory}")
		}

		// The next category is lenient. For example, null or "Other" gives Empty rather than
		// failing.
		val nextCashbackType = when (nextCashbackCategory) {
			"Products" -> SportBankCashbackCategory.Food
			"Fuel" -> SportBankCashbackCategory.Fuel
			else -> SportBankCashbackCategory.Empty
		}

		// Any unlisted status string maps to NotActive. For example, "Closed" gives NotActive.
		val cardStatus = when (status) {
			"Active" -> SportBankCardStatus.Active
			"NotIssued" -> SportBankCardStatus.NotIssued
			"Deactivated" -> SportBankCardStatus.Deactivated
			"Suspended" -> SportBankCardStatus.Suspended
			else -> SportBankCardStatus.NotActive
		}
		
		// The cast to Number accepts either an integer or a decimal value, and toInt truncates
		// toward zero. For example, 30.7 gives 30.
		val cashbackValidity = (responseJson.get<Any>("cashbackValidity") as Number).toInt()

		return GetSportBankStatusOutput(
			cardStatus = cardStatus,
			cashbackValidity = cashbackValidity,
			cashbackType = cashbackType,
			nextCashbackType = nextCashbackType,
			cashbackTypeUpdatedOn = statusUpdatedOn,
			createdOn = cardIssuedOn,
		)
	}
	
	/**
	 * Returns the same fixed output as the 404 branch, with NotActive status, zero validity, Empty
	 * categories and the current time for both dates.
	 */
	fun buildOutputTMP() : GetSportBankStatusOutput {
		val currentCashbackCategory = SportBankCashbackCategory.Fuel;
		val nextCashbackCategory = SportBankCashbackCategory.Empty;
		val status = SportBankCardStatus.Active
		return GetSportBankStatusOutput(
				cardStatus = SportBankCardStatus.NotActive,
				cashbackValidity = 0,
				nextCashbackType = SportBankCashbackCategory.Empty,
				cashbackType = SportBankCashbackCategory.Empty,
				cashbackTypeUpdatedOn = Date(),
				createdOn = Date(),
			)
	}
	
}
