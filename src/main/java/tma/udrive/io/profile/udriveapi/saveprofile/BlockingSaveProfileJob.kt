/*
 * Saves a user's profile by sending a PUT with a JSON body of the profile fields to the loyalty
 * user endpoint through the authorized request job, which is handed the input's auth storage. The
 * HTTP result is mapped onto the save-profile callback: a connection failure becomes
 * ConnectionFailure, an HTTP 401 becomes NotAuthorized, and any other HTTP error becomes
 * ServerError with a localized message. On success the get-profile cache is emptied before success
 * is reported.
 */
package tma.udrive.io.profile.udriveapi.saveprofile

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.list.fromarray.ListFromArray
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonArray
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.profile.saveprofile.SaveProfileFailure
import tma.udrive.io.profile.saveprofile.SaveProfileInput
import tma.udrive.io.profile.udriveapi.getprofile.getGetProfileCache
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object BlockingSaveProfileJob : JobWithFailure<SaveProfileInput, Unit, SaveProfileFailure> {

	override fun start(
		input: SaveProfileInput,
		callback: JobCallbackWithFailure<Unit, SaveProfileFailure>
	): Task? {
		val requestJob = UDriveApiAuthorizedRequestJob

		val authStorage = input.authStorage

		// With no selected service, userServices is sent as an empty array, otherwise as a
		// one-element array holding that service's nameId. A null or empty birthday is sent as
		// null, and cityId goes out under the "regionId" key.
		val body = JsonObject(
			"id" to input.profileId,
			"firstName" to input.firstName,
			"lastName" to input.lastName,
			"email" to input.email,
			"phone" to input.phone,
			"regionId" to input.cityId,
			"userServices" to if (input.selectedService == null) JsonArray() else JsonArray(
				ListFromArray(
					arrayOf(
						input.selectedService.nameId,
					)
				)
			),
			"birthday" to if (input.birthday.isNullOrEmpty()) null else input.birthday,
			"lastDriverActivity" to input.lastDriverActivity,
		)

		val urlString = "$uDriveApiBaseUrl/loyalty/api/user"

		// These copies exist because, inside the anonymous HttpRequest below, the names urlString,
		// url, path, headers and body refer to its own overridden properties, so a getter
		// returning urlString would call itself.
		@Suppress("LocalVariableName")
		val __urlString = urlString

		// An unparsable URL leaves url and path null
		@Suppress("LocalVariableName")
		val __url = try {
			Url.parseOrThrowUnableToParse(urlString)
		} catch (e: UnableToParse) {
			null
		}

		@Suppress("LocalVariableName")
		val __path = __url?.path

		@Suppress("LocalVariableName")
		val __headers = CountableMap.Default(
			"Content-Type" to MimeType.JSON.name,
			"Accept-Language" to getAppLanguageCodeOrLocal(),
			"User-Agent" to getUserAgent(),
		)

		// The body is serialized and encoded once with the default HTTP charset, so every read of
		// the request body returns the same bytes.
		@Suppress("LocalVariableName")
		val __body = body.toString().let(Charset.DEFAULT_HTTP::stringToByteSequence)

		val request = object : HttpRequest() {

			override val method get() = "PUT"

			override val urlString get() = __urlString

			override val url get() = __url

			override val path get() = __path

			override val headers get() = __headers

			override val body get() = __body

		}

		// The Task returned here is whatever the authorized request job returns.
		return requestJob.start(
			UDriveApiAuthorizedRequestInput(
				request = request,
				authStorage = authStorage,
			),
			callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

				override fun onFailure(failure: HttpRequestFailure) {
					if (failure is HttpRequestFailure.ConnectionFailure) {
						callback.notifyFailure(
							SaveProfileFailure.ConnectionFailure
						)
					} else if (failure is HttpRequestFailure.HttpError) {
						// Only status 401 is told apart; every other HTTP error status gives the
						// same generic ServerError.
						callback.notifyFailure(
							if (failure.response.statusCode == 401) SaveProfileFailure.NotAuthorized
							else SaveProfileFailure.ServerError(
								message = getResString(R.string.serverError)
							)
						)
					}
				}

				override fun onSuccess(output: HttpResponse) {
					// The cache is cleared before notifying, so a profile read started from the
					// success handler does not see the old cached profile.
					getGetProfileCache().empty()
					callback.notifySuccess(Unit)
				}

				override fun onFinish() {}

			}
		)
	}

}
