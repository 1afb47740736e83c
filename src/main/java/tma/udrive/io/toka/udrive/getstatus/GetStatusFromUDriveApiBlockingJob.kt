/*
 * Fetches the Toka card status with an authorized GET to the loyalty Toka endpoint through
 * UDriveApiAuthorizedRequestJob, using the caller's authStorage. A JSON body is turned into Active
 * with a card number, or NotActive, based on its notRegistered flag. A 404 also counts as
 * NotActive rather than as a failure. Connection failures and 401 map to their own
 * GetTokaStatusFailure cases, and other errors or bad bodies become a ServerError carrying the
 * localized message.
 */
package tma.udrive.io.toka.udrive.getstatus

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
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
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.toka.getstatus.GetTokaStatusFailure
import tma.udrive.io.toka.getstatus.GetTokaStatusInput
import tma.udrive.io.toka.getstatus.GetTokaStatusOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object GetStatusFromUDriveApiBlockingJob : JobWithFailure<GetTokaStatusInput, GetTokaStatusOutput, GetTokaStatusFailure> {

	override fun start(
		input: GetTokaStatusInput,
		callback: JobCallbackWithFailure<GetTokaStatusOutput, GetTokaStatusFailure>
	) : Task? = UDriveApiAuthorizedRequestJob.start(
		input = UDriveApiAuthorizedRequestInput (
			request = object : HttpRequest() {

				override val method: String = "GET"
				override val urlString : String = "$uDriveApiBaseUrl/loyalty/api/user/toka"
				// An unparseable URL leaves url and path null
				override val url : Url? = try {
					Url.parseOrThrowUnableToParse(urlString)
				} catch (e: UnableToParse) {
					null
				}
				override val path : String? = url?.path
				override val headers: CountableMap<String, String> = CountableMap.Default(
					"Accept-Language" to getAppLanguageCodeOrLocal(),
					"User-Agent" to getUserAgent()
				)
				// The GET carries an empty body, so no Content-Type header is sent.
				override val body: ByteSequence = ByteSequence.EMPTY

			},
			authStorage = input.authStorage
		),
		callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

			override fun onSuccess(output: HttpResponse) {
				val statusOutput = try {
					val json = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
					// Both the JSON lookups and the card number read sit inside the try. A missing
					// notRegistered field, or a missing cardNumber when notRegistered is false,
					// therefore becomes a ServerError instead of an exception.
					when (json.getAsBoolean("notRegistered")) {
						false -> GetTokaStatusOutput.Active(cardNumber = json.getAsString("cardNumber"))
						true -> GetTokaStatusOutput.NotActive
					}
				} catch (e: Exception) {
					callback.notifyFailure(GetTokaStatusFailure.ServerError(getResString(R.string.serverError)))
					return
				}
				// Success is reported outside the try, so an exception thrown by the caller's
				// callback is not turned into a ServerError.
				callback.notifySuccess(output = statusOutput)
			}

			override fun onFailure(failure: HttpRequestFailure) {
				when (failure) {
					is HttpRequestFailure.ConnectionFailure -> callback.notifyFailure(GetTokaStatusFailure.ConnectionFailure)
					is HttpRequestFailure.HttpError -> when (failure.response.statusCode) {
						401 -> callback.notifyFailure(GetTokaStatusFailure.NotAuthorized)
						// A 404 is taken to mean no card is registered, so it is reported as a
						// successful NotActive result.
						404 -> {
							callback.notifySuccess(GetTokaStatusOutput.NotActive)
						}
						else -> callback.notifyFailure(GetTokaStatusFailure.ServerError(getResString(R.string.serverError)))
					}
				}
			}

			// Nothing is done on finish; the caller hears only through notifySuccess and
			// notifyFailure.
			override fun onFinish() {}

		}
	)

}
