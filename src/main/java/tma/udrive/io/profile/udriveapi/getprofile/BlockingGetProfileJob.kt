/*
 * Fetches the current user's profile with a GET request to the loyalty user endpoint. The request
 * carries language and user-agent headers and an empty body. It runs through the authorized
 * request job with the caller's auth storage. The callback class then turns the raw HTTP result
 * into profile output or a failure.
 */
package tma.udrive.io.profile.udriveapi.getprofile

import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.url.Url

import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object BlockingGetProfileJob : JobWithFailure<GetProfileInput, GetProfileOutput, GetProfileFailure> {

	override fun start(
		input: GetProfileInput,
		callback: JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>
	): Task? {

		// The path is fixed, and no field of the input goes into the URL; only the input's auth
		// storage is used.
		val urlString = "$uDriveApiBaseUrl/loyalty/api/user"

		// An unparsable URL is passed on as null
		val url = try {
			Url.parseOrThrowUnableToParse(urlString)
		} catch (e: UnableToParse) {
			null
		}

		// The returned task, which may be null, comes straight from the authorized request job.
		return UDriveApiAuthorizedRequestJob.start(

			input = UDriveApiAuthorizedRequestInput(

				request = BlockingGetProfileJobRequest(
					method = "GET",
					urlString = urlString,
					url = url,
					path = url?.path,
					headers = CountableMap.Default(
						"Accept-Language" to getAppLanguageCodeOrLocal(),
						"User-Agent" to getUserAgent()
					),
					body = ByteSequence.EMPTY
				),

				authStorage = input.authStorage

			),

			callback = BlockingGetProfileJobCallback(
				callback = callback
			)

		)
	}

}
