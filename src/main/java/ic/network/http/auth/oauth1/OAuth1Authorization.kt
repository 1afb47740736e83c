/*
 * Builds an OAuth 1.0 Authorization header signed with HMAC-SHA1. generateDefault makes a random
 * nonce and a timestamp in seconds, then signs the method, base URL and all parameters. It stores
 * the results in an instance whose header string is built once, at construction. The signing key
 * joins the consumer secret and the token secret with '&'. The token and callback are left out of
 * the header when null.
 */
package ic.network.http.auth.oauth1

import ic.interfaces.iterable.ext.forEach
import ic.math.random.getRandomByteArray
import ic.network.http.auth.HttpAuthorization
import ic.struct.map.countable.CountableMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import ic.util.text.encodeUrl
import ic.util.text.base64.bytesToBase64String
import ic.util.text.charset.Charset
import ic.util.url.Url

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class OAuth1Authorization (
    val consumerKey: String,
    val oAuthToken: String?,
    val nonce: String,
    val timestamp: String,
    val signatureMethod: String,
    val signature: String,
    val callback: String?
) : HttpAuthorization {

    /**
     * The ${""} pieces only break the raw string across source lines and add no text; trimMargin
     * strips the '|' margin. Each value is URL-encoded, and the pairs are separated by ", ".
     */
    override val asHeaderString = """
        |OAuth ${""
        }oauth_nonce="${nonce.encodeUrl()}", ${""
        }${if (callback == null) "" else """oauth_callback="${
           callback.encodeUrl()
        }", """}${""
        }${if (oAuthToken == null) "" else """oauth_token="${
            oAuthToken.encodeUrl()
        }", """}${""
        }oauth_signature_method="${signatureMethod.encodeUrl()}", ${""
        }oauth_timestamp="${timestamp.encodeUrl()}", ${""
        }oauth_consumer_key="${consumerKey.encodeUrl()}", ${""
        }oauth_signature="${signature.encodeUrl()}", ${""
        }oauth_version="1.0"
        """.trimMargin()

    companion object {

        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
        private fun generateSignature(
            method: String,
            baseUrl: String,
            urlParams: CountableMap<String, *>,
            urlParamsFromBody: CountableMap<String, *>,
            oAuthConsumerKey: OAuth1ConsumerKey,
            oAuthToken: OAuth1Token?,
            oAuthNonce: String,
            oAuthTimestamp: String,
            oAuthCallback: String?
        ) : String {
            // Body parameters are written after URL parameters, so a key found in both keeps the
            // body value; the oauth_ keys written next override either.
            val params: EditableMap<String, Any?> = HashMap()
            urlParams.forEach { (key, value) -> params[key] = value }
            urlParamsFromBody.forEach { (key, value) -> params[key] = value }
            params["oauth_consumer_key"] = oAuthConsumerKey.key
            // The token and callback entries are stored even when null; Url.formatParams decides
            // how a null value is written.
            params["oauth_token"] = oAuthToken?.token
            params["oauth_version"] = "1.0"
            params["oauth_nonce"] = oAuthNonce
            params["oauth_timestamp"] = oAuthTimestamp
            params["oauth_signature_method"] = "HMAC-SHA1"
            params["oauth_callback"] = oAuthCallback
            // The base string is METHOD&encodedBaseUrl&encodedParams. The parameter string is
            // encoded once more as a whole, so its '&' and '=' separators are escaped too.
            val baseString = (
                method.uppercase(Locale.ROOT)
                + '&'
                + baseUrl.encodeUrl()
                + '&'
                + Url.formatParams(params).encodeUrl()
            )
            val mac = Mac.getInstance("HmacSHA1")
            // With no token the key ends in '&', for example consumer secret "s" gives the key
            // "s&".
            mac.init(
                SecretKeySpec(
                    Charset.UTF_8.stringToByteArray(
                        (oAuthConsumerKey.secret) + '&'
                        + (oAuthToken?.secret ?: "")
                    ),
                    "HmacSHA1"
                )
            )
            // The raw HMAC-SHA1 digest is base64-encoded into the signature string.
            return bytesToBase64String(mac.doFinal(Charset.UTF_8.stringToByteArray(baseString)))
        }

        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun generateDefault(
            consumerKey: OAuth1ConsumerKey,
            oAuthToken: OAuth1Token?,
            callback: String?,
            method: String,
            baseUrl: String,
            urlParams: CountableMap<String, *>,
            urlParamsFromBody: CountableMap<String, *>
        ) : OAuth1Authorization {
            // 24 random bytes give a 32-character base64 nonce; characters such as '+' or '/' are
            // URL-encoded later in the header.
            val oAuthNonce = bytesToBase64String(getRandomByteArray(24))
            // Seconds since the Unix epoch, for example 1700000000123 ms becomes "1700000000".
            val oAuthTimestamp = (System.currentTimeMillis() / 1000).toString()
            // The same nonce, timestamp and callback feed both the signature and the header
            // fields; the header is only valid if the two match.
            return OAuth1Authorization(
                consumerKey = consumerKey.key,
                oAuthToken = oAuthToken?.token,
                nonce = oAuthNonce,
                timestamp = oAuthTimestamp,
                signatureMethod = "HMAC-SHA1",
                callback = callback,
                signature = generateSignature(
                    method = method,
                    baseUrl = baseUrl,
                    urlParams = urlParams,
                    urlParamsFromBody = urlParamsFromBody,
                    oAuthConsumerKey = consumerKey,
                    oAuthToken = oAuthToken,
                    oAuthNonce = oAuthNonce,
                    oAuthTimestamp = oAuthTimestamp,
                    oAuthCallback = callback
                )
            )
        }
    }
}
