/*
 * Requests a temporary OAuth1 token and secret with one signed request that carries the callback
 * URL but no token, then reads both values from the response body.
 */
package ic.network.http.auth.oauth1

import ic.network.http.HttpException
import ic.throwables.IoException
import ic.throwables.Timeout
import ic.throwables.UnableToParse
import ic.util.url.Url

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

@Throws(
    IoException::class,
    HttpException::class,
    Timeout::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class
)
fun requestOAuth1Token(
    url: String,
    consumerKey: OAuth1ConsumerKey,
    callbackUrl: String
): OAuth1Token {

    val responseBody = sendHttpRequestWithOAuth1Authorization(
        url = url,
        consumerKey = consumerKey,
        oAuthToken = null,
        callback = callbackUrl
    ).bodyAsString

    // A parse failure is rethrown as the unchecked UnableToParse.Runtime, so it stays out of the
    // declared throws.
    val params = try {
        Url.parseParamsOrThrowUnableToParse(responseBody)
    } catch (e: UnableToParse) {
        throw UnableToParse.Runtime(e)
    }

    // If either key is missing from the response, `!!` throws NullPointerException.
    return OAuth1Token(
        token = params.get("oauth_token")!!,
        secret = params.get("oauth_token_secret")!!
    )

}
