/*
 * Fetches the details of one notification over HTTP and turns the response into the notification
 * details contract. The input's auth storage goes into an authorized request job, which sends a
 * GET to the push pages endpoint. The anonymous callback then parses the JSON body and logs at
 * Info level. Finally it hands the caller's callback either the parsed details or a typed failure.
 */
package tma.udrive.io.notifications.udriveapi.details

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.notifications.details.GetNotificationDetailsFailure
import tma.udrive.io.notifications.details.GetNotificationDetailsInput
import tma.udrive.io.notifications.details.GetNotificationDetailsOutput
import tma.udrive.io.notifications.udriveapi.util.parseNotificationDetailsFrom
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

/**
 * Stateless singleton: each start call builds its own request and callback, so calls share no
 * state.
 */
internal object BlockingJob : JobWithFailure<GetNotificationDetailsInput, GetNotificationDetailsOutput, GetNotificationDetailsFailure> {

    override fun start(
        input: GetNotificationDetailsInput,
        callback: JobCallbackWithFailure<GetNotificationDetailsOutput, GetNotificationDetailsFailure>,
    ): Task? {
        // The id is appended as a path segment, so id 42 gives the base URL plus
        // "/push/api/pages/42". Accept-Language carries input.language. The Task from the
        // authorized job is returned to the caller unchanged.
        return UDriveApiAuthorizedRequestJob.start(
            UDriveApiAuthorizedRequestInput(
                authStorage = input.authStorage,
                request = HttpRequest(
                    method = "GET",
                    urlString = uDriveApiBaseUrl + "/push/api/pages/" + input.id,
                    headers = CountableMap.Default(
                        "User-Agent" to getUserAgent(),
                        "Accept-Language" to input.language
                    )
                )
            ),
            object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
                override fun onSuccess(output: HttpResponse) {
                    // The body must be a JSON object; a malformed body is reported as a
                    // GetNotificationDetailsFailure.ServerError.
                    val details = try {
                        parseNotificationDetailsFrom(jsonObject = JsonObject.parseOrThrowUnableToParse(output.bodyAsString))
                    } catch (e: Exception) {
                        callback.notifyFailure(
                            GetNotificationDetailsFailure.ServerError(
                                getResString(R.string.serverError)
                            )
                        )
                        // Returning here keeps notifySuccess from also running after a failure has
                        // been reported.
                        return
                    }
                    // The guard means the message string is only built when Info logging is
                    // enabled.
                    if (globalLogger.isLogLevelEnabled(LogLevel.Info)) {
                        globalLogger.implementLog(
                            LogLevel.Info,
                            "GetNotificationDetailsJob",
                            "onSuccess: retrieved notification details of notification #${input.id}"
                        )
                    }
                    callback.notifySuccess(
                        GetNotificationDetailsOutput(details)
                    )
                }

                // Transport failures map to ConnectionFailure. HTTP error responses get the same
                // localized ServerError used for unparsable bodies.
                override fun onFailure(failure: HttpRequestFailure) {
                    if (failure is HttpRequestFailure.ConnectionFailure) {
                        callback.notifyFailure(
                            GetNotificationDetailsFailure.ConnectionFailure
                        )
                    } else if (failure is HttpRequestFailure.HttpError) {
                        callback.notifyFailure(
                            GetNotificationDetailsFailure.ServerError(
                                getResString(R.string.serverError)
                            )
                        )
                    }
                }

                // Nothing to do on finish, because every result reported by this job comes from
                // onSuccess or onFailure.
                override fun onFinish() {}
            }
        )
    }

}
