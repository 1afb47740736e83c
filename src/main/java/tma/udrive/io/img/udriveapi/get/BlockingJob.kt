/*
 * Fetches an image by HTTP GET and decodes the response body into a bitmap, adapting the generic
 * HTTP job to the image job's input, output and failure types. start builds a request from the
 * input URL with language and user-agent headers and an empty body, then runs it through
 * SendHttpRequestBlockingJob. The inner callback turns the HTTP response or failure into
 * notifications on the caller's callback. Errors while reading or decoding the body are reported
 * as a ServerError.
 */
package tma.udrive.io.img.udriveapi.get

import android.graphics.BitmapFactory
import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.job.SendHttpRequestBlockingJob
import ic.network.http.job.SendHttpRequestInput
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput
import tma.udrive.ui.util.getUserAgent

object BlockingJob: JobWithFailure<GetImageInput, GetImageOutput, GetImageFailure> {

	override fun start(input: GetImageInput, callback: JobCallbackWithFailure<GetImageOutput, GetImageFailure>): Task? {
		return SendHttpRequestBlockingJob.start(
			input = SendHttpRequestInput(
				request = object : HttpRequest() {
				
					override val method get() = "GET"
					
					override val urlString get() = input.url

					// An unparsable URL leaves url and path empty
					override val url = try {
						Url.parseOrThrowUnableToParse(input.url)
					} catch (unableToParse: UnableToParse) {
						null
					}

					override val path = url?.path
					
					// The headers are a stored val, so the language code and user agent are read
					// once, when the request object is built, not on each access.
					override val headers = CountableMap.Default(
						"Accept-Language" to
							getAppLanguageCodeOrLocal(),
						"User-Agent" to
							getUserAgent()
					)
					
					override val body get() = ByteSequence.EMPTY
				},
				toIgnoreTrustCertificate = false
			),
			callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
			
				override fun onSuccess(output: HttpResponse) {
					// Reading the body and decoding both sit inside the try, so an exception from
					// either becomes a failure notification instead of escaping onSuccess.
					try {
						val bytes = output.body.toByteArray()
						callback.notifySuccess(
							GetImageOutput(
								bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).also {
									val logger = getGlobalLogger()
									// Checking the level first skips building the log string when
									// Info logging is off.
									if (logger.isLogLevelEnabled(LogLevel.Info)) {
										logger.implementLog(LogLevel.Info, "GetImageJob", "onSuccess: ${input.url}")
									}
								}
							)
						)
					} catch (exception: Exception) {
						callback.notifyFailure(
							failure = GetImageFailure.ServerError(
								message =
									exception.localizedMessage
										?: getResString(R.string.serverError)
							)
						)
					}
				}
				
				override fun onFailure(failure: HttpRequestFailure) {
					// Only connection failures and HTTP errors reach the caller. Any other failure
					// kind falls into the empty else branch and produces no notification.
					when (failure) {
						is HttpRequestFailure.ConnectionFailure ->
							callback.notifyFailure(
								failure = GetImageFailure.ConnectionFailure
							)
						
						is HttpRequestFailure.HttpError ->
							callback.notifyFailure(
								failure = GetImageFailure.ServerError(
									message = getResString(R.string.serverError)
								)
							)

						else -> {}
					}
				}

				override fun onFinish() {}
			}
		)
	}
}
