/*
 * Sends an analytics event when an access token is stored, routing each failure kind to its own
 * callback. Without a token no job starts: onFinish then onNotAuthorized run at once and null is
 * returned.
 */
package tma.udrive.io.analytics.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.analytics.AnalyticsApi
import tma.udrive.io.analytics.newevent.NewEventFailure
import tma.udrive.io.analytics.newevent.NewEventInput
import tma.udrive.io.auth.storage.AuthStorage

fun AnalyticsApi.newEvent(
	authStorage: AuthStorage,
	type: String,
	source: String,
	onFinish: () -> Unit,
	onNotAuthorized: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: (message: String) -> Unit,
	onSuccess: (output: Unit) -> Unit
): Task? {
	if (authStorage.accessToken != null) {
		return newEventJob.start(
			NewEventInput(
				authStorage = authStorage,
				type = type,
				source = source
			),
			callback = object : JobCallbackWithFailure<Unit, NewEventFailure>() {
				override fun onFinish() {
					onFinish.invoke()
				}
				override fun onFailure(failure: NewEventFailure) {
					// The when covers all three sealed subtypes, so each failure reaches exactly
					// one handler.
					when (failure) {
						is NewEventFailure.NotAuthorized -> {
							onNotAuthorized()
						}
						is NewEventFailure.ConnectionFailure -> {
							onConnectionFailure()
						}
						is NewEventFailure.ServerError -> {
							onServerError(failure.message)
						}
					}
				}
				override fun onSuccess(output: Unit) {
					onSuccess.invoke(output)
				}
			}
		)
	} else {
		onFinish()
		onNotAuthorized()
	}
	// Reached only when no token was present, since the other branch returns the started task.
	return null
}
