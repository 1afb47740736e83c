/*
 * Fetches one page of notifications for the signed-in user by sending a POST search request
 * through UDriveApiAuthorizedRequestJob, which is also given the input's authStorage. The request
 * is an anonymous HttpRequest whose getters return values computed once before the call starts. On
 * success, the response's "items" array is parsed into notifications, entries that cannot be
 * parsed are dropped, and the rest are sorted by event time, newest first, before reaching the
 * caller's callback. Connection failures and HTTP errors are translated into the matching
 * GetNotificationsFailure cases.
 */
package tma.udrive.io.notifications.udriveapi.get

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import tma.udrive.model.toLegacyList
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonArray
import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url

import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.notifications.get.GetNotificationsFailure
import tma.udrive.io.notifications.get.GetNotificationsInput
import tma.udrive.io.notifications.get.GetNotificationsOutput
import tma.udrive.io.notifications.udriveapi.util.parseNotificationFrom
import tma.udrive.io.udriveapi.FilterOperation
import tma.udrive.io.udriveapi.SortDirection
import tma.udrive.io.udriveapi.generateSearchRequestBody
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.notifications.UdriveNotification
import tma.udrive.model.notifications.UdriveNotificationStatus
import tma.udrive.ui.util.getUserAgent

object BlockingJob : JobWithFailure<GetNotificationsInput, GetNotificationsOutput, GetNotificationsFailure> {

	override fun start(
		input: tma.udrive.io.notifications.get.GetNotificationsInput,
		callback: JobCallbackWithFailure<GetNotificationsOutput, GetNotificationsFailure>
	): Task? {

		val uDriveApiAuthorizedRequestJob = UDriveApiAuthorizedRequestJob

		val authStorage = input.authStorage

		val requestUrlString = uDriveApiBaseUrl + "/push/api/notifications/search"

		val requestMethod: String = "POST"
		
		val requestHeaders = CountableMap.Default(
			"Content-Type" to MimeType.JSON.name,
			"User-Agent" to getUserAgent(),
			"Accept-Language" to input.language,
		)

		// Notifications addressed to the current user, excluding failed and initialized ones
		val requestBodyJson = generateSearchRequestBody(
			input.pageIndex,
			input.pageSize,
			JsonArray(
				JsonObject(
					"property" to "RecipientId",
					"values" to listOf(input.authStorage.getUserId() ?: "").toLegacyList(),
					"operation" to FilterOperation.Equals.name,
				),
				JsonObject(
					"property" to "Status",
					"values" to listOf(
						UdriveNotificationStatus.Failed.name,
						UdriveNotificationStatus.Initialized.name,
					).toLegacyList(),
					"operation" to FilterOperation.NotEquals.name,
				),
			),
			"Id",
			SortDirection.Desc,
		)

		// A URL string that does not parse gives a null url and path instead of throwing, and the
		// request still carries the raw urlString.
		val requestUrl: Url? = run {
			try {
				Url.parseOrThrowUnableToParse(requestUrlString)
			} catch (ignored: UnableToParse) {
				null
			}
		}

		val requestPath = requestUrl?.path

		// A null search body is sent as an empty body rather than the text of a null value.
		val requestBody: ByteSequence = if (requestBodyJson == null) {
			ByteSequence.EMPTY
		} else {
			Charset.DEFAULT_HTTP.stringToByteSequence(requestBodyJson.toString())
		}

		val request = object : HttpRequest() {

			override val method: String get() = requestMethod

			override val urlString: String get() = requestUrlString

			override val url: Url? get() = requestUrl

			override val path: String? get() = requestPath

			override val headers: CountableMap<String, String> get() = requestHeaders

			override val body: ByteSequence get() = requestBody

		}

		// The Task returned here comes straight from the authorized job, so cancelling it cancels
		// the underlying request.
		return uDriveApiAuthorizedRequestJob.start(
			input = UDriveApiAuthorizedRequestInput(request = request, authStorage = authStorage),
			callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

				override fun onSuccess(output: HttpResponse) {
					// Parsing runs on the raw response body; a malformed body or a missing "items"
					// array is reported to the callback as a server error.
					val items = try {
						val responseBodyJSONObject = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
						val pageObject = responseBodyJSONObject.getAsJsonArray("items")
						pageObject.toJavaList<JsonObject>()
					} catch (e: Exception) {
						callback.notifyFailure(
							failure = GetNotificationsFailure.ServerError(getResString(R.string.serverError)),
						)
						// Returning here makes sure notifySuccess is never reached after a failure
						// has already been reported for this response.
						return
					}

					val notifications: List<UdriveNotification> = ArrayList<UdriveNotification>().also { result ->
						items.forEach { item ->
							val notification = parseNotificationFrom(item)
							// A null from parseNotificationFrom skips that item, so the result can
							// hold fewer entries than pageSize.
							if (notification != null) result.add(notification)
						}
					}.sortedWith { a, b ->
						val aMs = a.eventTime?.epochMs
						val bMs = b.eventTime?.epochMs
						// The arguments are swapped to get descending order: for a at 1000 ms and
						// b at 2000 ms, compareValues(2000, 1000) is positive, so b comes first.
						// compareValues ranks null below any value, so notifications without an
						// eventTime end up last. Because sortedWith is stable, ties keep the
						// server's Id-descending order.
						return@sortedWith compareValues(bMs, aMs)
					}

					// Checking the level first avoids building the message string when Info
					// logging is off.
					if (globalLogger.isLogLevelEnabled(LogLevel.Info)) {
						globalLogger.implementLog(
							LogLevel.Info,
							"GetNotificationsJob",
							"onSuccess: " + notifications.size + " notification(-s) received"
						)
					}

					callback.notifySuccess(
						GetNotificationsOutput(
							notifications,
						),
					)
				}

				override fun onFailure(failure: HttpRequestFailure) {
					// Each of the two handled failure kinds results in exactly one notifyFailure
					// call on the caller's callback.
					when (failure) {
						is HttpRequestFailure.ConnectionFailure -> callback.notifyFailure(
							failure = GetNotificationsFailure.ConnectionFailure,
						)
						is HttpRequestFailure.HttpError -> callback.notifyFailure(
							failure = GetNotificationsFailure.ServerError(getResString(R.string.serverError)),
						)
					}
				}

				override fun onFinish() {

				}

			},
		)
	}

}
