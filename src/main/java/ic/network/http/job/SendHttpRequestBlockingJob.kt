/*
 * Adapts sendHttpRequest to the blocking-job interface. run takes the request and the certificate
 * option from SendHttpRequestInput, and getFailure turns whatever was thrown into a
 * HttpRequestFailure.
 */
package ic.network.http.job

import ic.design.task.blocking.BlockingJobWithFailure
import ic.network.http.HttpException
import ic.network.http.response.HttpResponse
import ic.network.http.sendHttpRequest

/**
 * Sends the request on the calling thread; HTTP errors keep their response, anything else counts
 * as a connection failure.
 */
object SendHttpRequestBlockingJob : BlockingJobWithFailure<SendHttpRequestInput, HttpResponse, HttpRequestFailure> {

	/**
	 * The flag is inverted, so the default toIgnoreTrustCertificate = false asks for certificate
	 * validation.
	 */
	override fun run(input: SendHttpRequestInput) = sendHttpRequest(
		input.request, toValidateSslCertificate = !input.toIgnoreTrustCertificate
	)

	/**
	 * Only the throwable's own message and its cause's message are kept, not the throwable itself.
	 */
	override fun getFailure(thrown: Throwable) = if (thrown is HttpException) {
		HttpRequestFailure.HttpError(thrown.response)
	} else {
		HttpRequestFailure.ConnectionFailure(thrown.message, thrown.cause?.message)
	}

}
