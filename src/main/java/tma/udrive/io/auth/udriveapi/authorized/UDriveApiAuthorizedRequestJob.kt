/*
 * Sends a request with a bearer access token taken from the auth storage. On a 401 it refreshes
 * the tokens once through the identity token endpoint and resends the request. The storage is
 * shared state: refreshes lock on it, and a thread compares the token it started with against the
 * current one so concurrent 401s cause only one refresh. With no stored access token it throws a
 * local 401 without any network call. getFailure turns whatever run throws into an
 * HttpRequestFailure.
 */
package tma.udrive.io.auth.udriveapi.authorized

import ic.base.strings.ext.toByteSequence
import ic.design.task.blocking.BlockingJobWithFailure
import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.network.http.job.HttpRequestFailure
import ic.network.http.response.ConstantHttpResponse
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.struct.map.countable.ext.copySet
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

internal object UDriveApiAuthorizedRequestJob : BlockingJobWithFailure<UDriveApiAuthorizedRequestInput, HttpResponse, HttpRequestFailure> {

    override fun run(input: UDriveApiAuthorizedRequestInput): HttpResponse {
        // Read outside the lock and kept so it can be compared later, to detect whether another
        // thread refreshed in the meantime.
        val accessTokenIfInitial = input.authStorage.accessToken
        if (accessTokenIfInitial != null) {
            val response = try {
                // Sends the request with the Authorization and User-Agent headers set, replacing
                // any values already present for them.
                input.request.copy(
                    headers = input.request.headers.copySet(
                        "Authorization" to "Bearer $accessTokenIfInitial",
                        "User-Agent" to getUserAgent()
                    )
                ).sendHttpRequest()
            } catch (httpException: HttpException) {
                // Only 401 leads to a refresh; a 403 or 500, for example, is rethrown unchanged.
                if (httpException.response.statusCode != 401) {
                    throw httpException
                }
                else {
                    // Refresh the tokens once, unless another thread has already replaced them
                    val accessToken = synchronized(input.authStorage) {
                        // Example: threads A and B both get a 401 with token T1. A refreshes to
                        // T2, then B enters, sees T2 != T1 and retries with T2 without refreshing
                        // again.
                        val accessTokenNow = input.authStorage.accessToken
                        if (accessTokenNow == accessTokenIfInitial) {
                            // Without a refresh token the original 401 is rethrown.
                            val refreshToken = input.authStorage.refreshToken ?: throw httpException
                            val tokenResponse = try {
                                // Form-encoded POST that uses the refresh_token grant.
                                sendHttpRequest(
                                    "POST",
                                    "$uDriveApiBaseUrl/identity/connect/token",
                                    CountableMap.Default(
                                        "Content-Type" to MimeType.FORM_URLENCODED.name,
                                        "User-Agent" to getUserAgent()
                                    ),
                                    Url.formatParams(
                                        "grant_type" to "refresh_token",
                                        "client_id" to "YOUR_CLIENT_ID",
                                        "client_secret" to "YOUR_CLIENT_SECRET",
                                        "refresh_token" to refreshToken
                                    ).toByteSequence(Charset.DEFAULT_HTTP)
                                )
                            } catch (e: Throwable) {
                                // Any failure of the refresh call surfaces as the original 401, so
                                // getFailure reports HttpError rather than ConnectionFailure.
                                throw httpException
                            }
                            val json = JsonObject.parse(tokenResponse.bodyAsString)
                            val refreshTokenNew = json.getAsString("refresh_token")
                            val accessTokenNew = json.getAsString("access_token")
                            // Both tokens are stored while the lock is still held, so threads
                            // waiting on it read the new access token.
                            input.authStorage.refreshToken = refreshTokenNew
                            input.authStorage.accessToken = accessTokenNew
                            accessTokenNew
                        } else {
                            accessTokenNow
                        }
                    }
                    // The request is retried only once; any exception from this retry, including a
                    // second 401, propagates unhandled.
                    input.request.copy(
                        headers = input.request.headers.copySet(
                            "Authorization" to "Bearer $accessToken",
                            "User-Agent" to getUserAgent()
                        )
                    ).sendHttpRequest()
                }
            }
            return response
        } else {
            // A missing access token is reported as a locally built 401 with an empty body, so
            // callers handle it like a server rejection.
            throw HttpException(
                request = input.request,
                response = ConstantHttpResponse(
                    statusCode = 401,
                    bodyMimeType = MimeType.HTML,
                    bodyCharset = Charset.DEFAULT_HTTP,
                    headers = CountableMap.Default(),
                    body = ByteSequence.EMPTY
                )
            )
        }
    }

    /**
     * An HttpException, including the local 401, becomes HttpError with its response. Any other
     * throwable becomes ConnectionFailure with its message and its cause's message, and either of
     * those may be null.
     */
    override fun getFailure(thrown: Throwable) = if (thrown is HttpException) {
        HttpRequestFailure.HttpError(thrown.response)
    } else {
        HttpRequestFailure.ConnectionFailure(
            thrown.message,
            thrown.cause?.message
        )
    }
}
