/*
 * Reads claims from stored tokens that have three or more dot-separated parts, such as JWTs, for
 * the expiry time and the user id. Implementations only supply the two token properties; every
 * derived value goes through getTokenPayload, which takes the second segment, decodes it as
 * URL-safe Base64 and parses it as JSON. Both public helpers default to the stored access token
 * when no token is passed.
 */
package tma.udrive.io.auth.storage

import android.util.Base64
import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

interface AuthStorage {

    var refreshToken: String?

    var accessToken: String?


    // Time left until the token expires, minus a one-minute margin; 5000 ms when unknown.
    fun getMillisUntilTokenRefresh(token: String? = null): Long = try {
        getTokenPayload(token ?: accessToken)
            ?.getAsInt64OrNull("exp")
            ?.let { expirationTimeStamp ->
                val difference = expirationTimeStamp * 1000 - System.currentTimeMillis() - 1000 * 60
                // A token already inside the one-minute margin, or expired, yields 0, which means
                // refresh at once.
                difference.coerceAtLeast(0)
            } ?: 5000
    } catch (e: Throwable) {
        globalLogger.logE("getMillisUntilTokenRefresh failed:") { e.message }
        5000
    }

    /**
     * Only checks that an access token is present, not whether it has expired.
     */
    val isAuthorized: Boolean
        get() = this@AuthStorage.accessToken != null

    fun getUserId(token: String? = null): String? {
        return getTokenPayload(token ?: accessToken)
            ?.getAsStringOrNull("sub")
            ?.toString()
    }

    private fun getTokenPayload(token: String?): JsonObject? {
        token ?: return null
        val splitTokens = token.split('.')
        // With fewer than three parts there is no payload, so the caller gets null, and the expiry
        // helper falls back to 5000 ms.
        val isAccessTokenValid = splitTokens.size > 2
        val accessTokenPayload = if (isAccessTokenValid) {
            splitTokens[1]
        } else {
            return null
        }
        return try {
            // A blank payload skips decoding; Base64 or JSON errors are caught and logged, and
            // null is returned.
            accessTokenPayload
                .takeIf { it.isNotBlank() }
                ?.let { expirationTimeEncoded ->
                    Base64.decode(
                        expirationTimeEncoded,
                        Base64.URL_SAFE,
                    ).decodeToString()
                }
                ?.let(JsonObject::parseOrNull)
        } catch (e: Throwable) {
            globalLogger.logE("calculateDelayForTokenRefresh failed:") { e.message }
            null
        }
    }

}
