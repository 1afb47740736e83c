/*
 * Asks the uDrive API for the user's fuel-station loyalty state and turns the reply into a
 * GetWogStateOutput. start sends an authorized POST with an empty JSON body through
 * UDriveApiAuthorizedRequestJob, using the caller's authStorage. The inner callback then reports
 * one outcome to the caller's callback. A successful response is parsed into NotActive,
 * UdriveClient or NotUdriveClient. HTTP and connection failures are mapped to NotActive or to
 * GetWogStateFailure values.
 */
package tma.udrive.io.wog.udrive.getstatewithactivate

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonObject
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.io.wog.getstate.GetWogStateFailure
import tma.udrive.io.wog.getstate.GetWogStateInput
import tma.udrive.io.wog.getstate.GetWogStateOutput
import tma.udrive.io.wog.getstate.GetWogStateOutput.NotActive
import tma.udrive.io.wog.getstate.GetWogStateOutput.NotUdriveClient
import tma.udrive.io.wog.getstate.GetWogStateOutput.QRCode
import tma.udrive.io.wog.getstate.GetWogStateOutput.UdriveClient
import tma.udrive.ui.util.getUserAgent

object GetStatusWithActionFromUDriveApiBlockingJob :
	JobWithFailure<GetWogStateInput, GetWogStateOutput, GetWogStateFailure> {

	override fun start(input: GetWogStateInput, callback: JobCallbackWithFailure<GetWogStateOutput, GetWogStateFailure>) = UDriveApiAuthorizedRequestJob.start(
		input = UDriveApiAuthorizedRequestInput(
			request = HttpRequest(
				method = "POST",
				urlString = "${uDriveApiBaseUrl}/loyalty/api/me/wog",
				headers = CountableMap(
					"Content-Type" to "application/json",
					"Accept-Language" to getAppLanguageCodeOrLocal(),
					"User-Agent" to getUserAgent()
				),
				bodyJson = JsonObject(),
			),
			authStorage = input.authStorage,
		),
		callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
			// Nothing is done here; the caller hears only through notifySuccess or notifyFailure.
			override fun onFinish() {}

			override fun onSuccess(output: HttpResponse) {
				// A body that is not JSON, or a missing or mistyped field, is reported to the
				// callback as a server error.
				val state = try {
					val json = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
					// An empty JSON object means the service is not active, the same result a 404
					// gives.
					if (json.isEmpty) NotActive else {
						val codeInfoJson = json.getAsJsonObjectOrNull("code")
						val udriveCategory = json.getAsBoolean("isUdriveCategory") { false }
						val wogCategory = json.getAsBoolean("isFuelStationClient") { false }

						val qrCode = codeInfoJson?.getAsString("code")
						// Validity becomes -1 only when there is no "code" object, and then code
						// below is null anyway.
						val validity = codeInfoJson?.getAsInt32("validity") ?: -1


						// If "balance" is missing or null, the !! throws, and the catch reports a
						// server error instead of a client state.
						if (udriveCategory) UdriveClient(
							isUdriveCategory = true,
							isFuelStationClient = wogCategory,
							balance = json.getAsBigDecimalOrNull("balance")!!,
							code = if (codeInfoJson != null) QRCode(
								code = qrCode,
								validity = validity
							) else null
						) else NotUdriveClient(
							isFuelStationClient = wogCategory,
							isUdriveCategory = false
						)
					}
				} catch (e: Exception) {
					callback.notifyFailure(GetWogStateFailure.ServerError(getResString(R.string.serverError)))
					return
				}
				callback.notifySuccess(state)
			}

			override fun onFailure(requestFailure: HttpRequestFailure) {
				if (requestFailure is HttpRequestFailure.HttpError) {
					when (requestFailure.response.statusCode) {
						// A 404 counts as success: the user simply has no active state.
						404 -> {
							callback.notifySuccess(NotActive)
						}
						// 401 lets the caller handle an expired or missing login apart from other
						// errors.
						401 -> {
							callback.notifyFailure(GetWogStateFailure.NotAuthorized)
						}
						else -> {
							callback.notifyFailure(GetWogStateFailure.ServerError(getResString(R.string.serverError)))
						}
					}
				} else if (requestFailure is HttpRequestFailure.ConnectionFailure) {
					callback.notifyFailure(GetWogStateFailure.ConnectionFailure)
				}
			}
		}
	)

}
