/*
 * Reports a new analytics event to the backend by building an HTTP request and handing it to
 * UDriveApiAuthorizedRequestJob together with the caller's auth storage. The event's type and
 * source travel as a JSON body. The HTTP result comes back through an inner callback, which
 * reduces success to Unit and turns failures into NewEventFailure values. The object keeps no
 * state, so each start call builds its own request and callback.
 */
package tma.udrive.io.analytics.udrive.newevent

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
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.analytics.newevent.NewEventFailure
import tma.udrive.io.analytics.newevent.NewEventInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object BlockingJob : JobWithFailure<NewEventInput, Unit, NewEventFailure> {

	override fun start(
		input: NewEventInput,
		callback: JobCallbackWithFailure<Unit, NewEventFailure>
	): Task? {
		return UDriveApiAuthorizedRequestJob.start(
			input = UDriveApiAuthorizedRequestInput(
				authStorage = input.authStorage,
				request = object : HttpRequest() {
					override val method: String = "GET"
					override val urlString: String = "${uDriveApiBaseUrl}/loyalty/api/users/me/events"
					// Parsed from urlString, so url, and with it path, is null when the string
					// cannot be parsed.
					override val url: Url? = Url.parseOrNull(urlString)
					override val path: String? = this.url?.path
					override val headers: CountableMap<String, String> = CountableMap.Default(
						"Accept-Language" to getAppLanguageCodeOrLocal(),
						"User-Agent" to getUserAgent(),
						"Content-Type" to MimeType.JSON.name
					)
					// The body is a JSON object with exactly the keys "type" and "source", taken
					// from the input and encoded with the default HTTP charset.
					override val body: ByteSequence = Charset.DEFAULT_HTTP.stringToByteSequence(
						JsonObject(
							"type" to input.type,
							"source" to input.source
						).toString()
					)
				}
			),
			callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
				override fun onSuccess(output: HttpResponse) {
					// The response content is not read, so any successful response gives Unit.
					callback.notifySuccess(Unit)
				}

				override fun onFailure(failure: HttpRequestFailure) {
					when (failure) {
						is HttpRequestFailure.ConnectionFailure -> {
							callback.notifyFailure(NewEventFailure.ConnectionFailure)
						}

						is HttpRequestFailure.HttpError -> {
							// Only 401 gets its own failure; any other status, such as 404 or 500,
							// becomes ServerError carrying the localized serverError string from
							// resources.
							when (failure.response.statusCode) {
								401 -> callback.notifyFailure(NewEventFailure.NotAuthorized)
								else -> callback.notifyFailure(
									NewEventFailure.ServerError(getResString(R.string.serverError))
								)
							}
						}
					}
				}

				// Nothing is done here when the inner job finishes.
				override fun onFinish() = Unit
			}
		)
	}

}
