/*
 * Basic authorization holds a username and password. It renders them as base64 of
 * "username:password" and parses that form back after the "Basic " scheme has been read off.
 */
package ic.network.http.auth

import ic.text.TextInput
import ic.throwables.UnableToParse
import ic.util.text.base64.base64StringToByteArray
import ic.util.text.base64.bytesToBase64String
import ic.util.text.charset.Charset

class BasicHttpAuthorization (
    val username: String,
    val password: String
) : HttpAuthorization {

    /**
     * For example, username "a" and password "b" encode "a:b", giving "Basic YTpi".
     */
    override val asHeaderString get() = """Basic ${
        bytesToBase64String(Charset.DEFAULT_HTTP.stringToByteArray("$username:$password"))
    }"""

    companion object {

        // Expects base64 of "username:password"
        @Throws(UnableToParse::class)
        internal fun parseOrThrowUnableToParse (iterator: TextInput) : BasicHttpAuthorization {
            val decoded = Charset.DEFAULT_HTTP.bytesToString(
                base64StringToByteArray(iterator.readToString())
            )
            // Splitting at the first colon only, so a password may itself contain ':'.
            val tokens = decoded.split(':', limit = 2)
            // Input with no colon splits into one token and is rejected, with the decoded text as
            // the message.
            if (tokens.size != 2) throw UnableToParse(decoded)
            return BasicHttpAuthorization(tokens[0], tokens[1])
        }
    }
}
