/*
 * Builds a POST search request with two Equals filters, one on recipient and one on status. It
 * hands the request and the auth storage to UDriveApiAuthorizedRequestJob and returns that job's
 * Task. The anonymous callback turns the raw HttpResponse into a GetLastUnreadNotificationOutput
 * or a GetLastUnreadNotificationFailure and forwards it to the caller's callback. Every outcome of
 * the inner job is therefore translated here.
 */
package tma.udrive.io.notifications.udriveapi.lastunread

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonArray
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationFailure
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationInput
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationOutput
import tma.udrive.io.notifications.udriveapi.util.parseNotificationFrom
import tma.udrive.io.udriveapi.FilterOperation
import tma.udrive.io.udriveapi.generateSearchRequestBody
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.notifications.UdriveNotificationStatus
import tma.udrive.ui.util.getUserAgent

/**
 * Searches the user's unread (Sent) notifications, newest first, one per page: the page's item is
 * the last unread one and the response's totalCount their number.
 */
object BlockingJob : JobWithFailure<GetLastUnreadNotificationInput, GetLastUnreadNotificationOutput, GetLastUnreadNotificationFailure> {

	/**
	 * The request asks for a single page of a single item, matching RecipientId to the stored user
	 * id and Status to Sent, sorted by Id.
	 */
	override fun start(
		input: GetLastUnreadNotificationInput,
		callback: JobCallbackWithFailure<GetLastUnreadNotificationOutput, GetLastUnreadNotificationFailure>
	): Task? = UDriveApiAuthorizedRequestJob.start(
		input = UDriveApiAuthorizedRequestInput(
			request = HttpRequest(
				method = "POST",
				urlString = "$uDriveApiBaseUrl/push/api/notifications/search",
				headers = CountableMap.Default(
					"Content-Type" to MimeType.JSON.name,
					"User-Agent" to getUserAgent(),
					"Accept-Language" to input.language
				),
				bodyJson = generateSearchRequestBody(
					pageIndex = 1,
					pageSize = 1,
					filteringArray = JsonArray(
						JsonObject(
							"property" to "RecipientId",
							"values" to JsonArray(listOf(input.authStorage.getUserId() ?: "")),
							"operation" to FilterOperation.Equals.name
						),
						JsonObject(
							"property" to "Status",
							"values" to JsonArray(listOf(UdriveNotificationStatus.Sent.name)),
							"operation" to FilterOperation.Equals.name
						)
					),
					sortPropertyName = "Id"
				)
			),
			authStorage = input.authStorage
		),
		callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
			// The whole parse sits in one try. A failure to read the body, the items array or a
			// notification therefore ends in a single ServerError.
			override fun onSuccess(output: HttpResponse) {
				val lastUnreadOutput = try {
					val json = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
					val items = json.getAsJsonArray("items").toJavaList<JsonObject>()
					// An empty items list gives lastUnread null. The count prefers totalCount;
					// without it, items.size reflects only this one-item page.
					GetLastUnreadNotificationOutput(
						lastUnread = items.firstOrNull()?.let(::parseNotificationFrom),
						notificationCount = json.getAsInt32OrNull("totalCount") ?: items.size
					)
				} catch (e: Exception) {
					// After reporting, the function returns, so notifySuccess never runs for a
					// reply that could not be parsed.
					callback.notifyFailure(GetLastUnreadNotificationFailure.ServerError(getResString(R.string.serverError)))
					return
				}
				// This call sits outside the try. An exception thrown by the caller's success
				// handler is therefore not reported as a ServerError.
				callback.notifySuccess(lastUnreadOutput)
			}
			// As an expression, this when must cover every HttpRequestFailure subtype, so adding
			// one breaks the build here.
			override fun onFailure(failure: HttpRequestFailure) = when (failure) {
				is HttpRequestFailure.ConnectionFailure -> callback.notifyFailure(GetLastUnreadNotificationFailure.ConnectionFailure)
				is HttpRequestFailure.HttpError -> callback.notifyFailure(
					GetLastUnreadNotificationFailure.ServerError(getResString(R.string.serverError))
				)
			}
			// Nothing is forwarded at finish. The caller's callback hears from this adapter only
			// through notifySuccess or notifyFailure.
			override fun onFinish() {}
		}
	)

}
