/*
 * Carries what SendHttpRequestBlockingJob needs: the request, and whether to skip certificate
 * validation, which is off by default.
 */
package ic.network.http.job

import ic.network.http.request.HttpRequest

class SendHttpRequestInput(
	val request: HttpRequest,
	val toIgnoreTrustCertificate: Boolean = false
)
