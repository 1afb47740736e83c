/*
 * Activates a Toka card by sending an authorized POST to the loyalty Toka endpoint through
 * UDriveApiAuthorizedRequestJob, passing along the caller's authStorage. A successful response is
 * parsed as JSON and its cardNumber field is handed back. Connection failures and 401 responses
 * map to their own ActivateCardFailure cases. Every other HTTP error, and any body that is not
 * JSON, becomes a ServerError carrying the localized serverError string.
 */
package tma.udrive.io.toka.udrive.activatecard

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
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.toka.activatecard.ActivateCardFailure
import tma.udrive.io.toka.activatecard.ActivateCardInput
import tma.udrive.io.toka.activatecard.ActivateCardOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object ActivateTokaCardByUDriveApiBlockingJob : JobWithFailure<ActivateCardInput, ActivateCardOutput, ActivateCardFailure> {

	override fun start(
		input: ActivateCardInput,
		callback: JobCallbackWithFailure<ActivateCardOutput, ActivateCardFailure>
	) : Task? = UDriveApiAuthorizedRequestJob.start(
		input = UDriveApiAuthorizedRequestInput (
			request = object : HttpRequest() {

				override val method: String = "POST"
				// This is the same URL the status job queries with GET, so only the method
				// separates activation from a status read.
				override val urlString : String = "$uDriveApiBaseUrl/loyalty/api/user/toka"
				// An unparseable URL leaves url and path null
				override val url : Url? = try {
					Url.parseOrThrowUnableToParse(urlString)
				} catch (e: UnableToParse) {
					null
				}
				override val path : String? = url?.path
				// The header values are computed once, when this request object is built on each
				// start call.
				override val headers: CountableMap<String, String> = CountableMap.Default(
					"Content-Type" to MimeType.JSON.name,
					"Accept-Language" to getAppLanguageCodeOrLocal(),
					"User-Agent" to getUserAgent()
				)
				// The body is an empty JsonObject serialized and encoded with the HTTP default
				// charset, which matches the JSON Content-Type header.
				override val body: ByteSequence = Charset.DEFAULT_HTTP.stringToByteSequence(
					JsonObject().toString()
				)

			},
			authStorage = input.authStorage
		),
		callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

			// A body that is not JSON is reported as a server error.
			override fun onSuccess(output: HttpResponse) {
				val json = try {
					// Any Exception is caught here, not only UnableToParse, so every parsing
					// problem ends up as the same ServerError.
					JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
				} catch (e: Exception) {
					callback.notifyFailure(ActivateCardFailure.ServerError(getResString(R.string.serverError)))
					return
				}
				// The card number is read with getAsStringOrNull and stays outside any try, so a
				// response without a card number still counts as success.
				callback.notifySuccess(output = ActivateCardOutput(
					cardNumber = json.getAsStringOrNull("cardNumber")
				))
			}

			override fun onFailure(failure: HttpRequestFailure) {
				when (failure) {
					is HttpRequestFailure.ConnectionFailure -> callback.notifyFailure(ActivateCardFailure.ConnectionFailure)
					is HttpRequestFailure.HttpError -> when (failure.response.statusCode) {
						// For example, a 401 yields NotAuthorized, while a 500 or a 404 falls to
						// the else branch as ServerError.
						401 -> callback.notifyFailure(ActivateCardFailure.NotAuthorized)
						else -> callback.notifyFailure(ActivateCardFailure.ServerError(getResString(R.string.serverError)))
					}
				}
			}

			// Nothing is done on finish; results reach the caller only through the notifySuccess
			// and notifyFailure calls above.
			override fun onFinish() {}

		}
	)

}
