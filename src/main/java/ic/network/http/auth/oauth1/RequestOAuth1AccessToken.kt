package ic.network.http.auth.oauth1

import ic.network.http.HttpException
import ic.struct.map.countable.CountableMap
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
/**
 * Exchanges a temporary token and verifier for an access token with one POST signed by the
 * temporary token; both values also go into the signed body params.
 */
fun requestOAuth1AccessToken(
    url: String,
    consumerKey: OAuth1ConsumerKey,
    temporaryOAuthToken: OAuth1Token,
    oAuthVerifier: String
): OAuth1Token {

    val responseBody = sendHttpRequestWithOAuth1Authorization(
        method = "POST",
        url = url,
        consumerKey = consumerKey,
        oAuthToken = temporaryOAuthToken,
        body = CountableMap.Default(
            "oauth_token" to temporaryOAuthToken.token,
            "oauth_verifier" to oAuthVerifier
        )
    ).bodyAsString

    // A malformed response body becomes UnableToParse.Runtime, so it is not among the declared
    // checked exceptions.
    val params = try {
        Url.parseParamsOrThrowUnableToParse(responseBody)
    } catch (e: UnableToParse) {
        throw UnableToParse.Runtime(e)
    }

    // A response missing either oauth_token or oauth_token_secret fails here with a null-pointer
    // exception, not a parse error.
    return OAuth1Token(
        token = params.get("oauth_token")!!,
        secret = params.get("oauth_token_secret")!!
    )

}
