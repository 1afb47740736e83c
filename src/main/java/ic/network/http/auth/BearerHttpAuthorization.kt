/*
 * Bearer authorization keeps the token verbatim: parsing takes the rest of the input after the
 * scheme as the token, and the header puts it back after "Bearer ".
 */
package ic.network.http.auth

import ic.text.TextInput
import ic.throwables.UnableToParse

class BearerHttpAuthorization (
    val bearer: String
) : HttpAuthorization {

    override val asHeaderString get() = """Bearer $bearer"""

    companion object {

        @Throws(UnableToParse::class)
        internal fun parseOrThrowUnableToParse (iterator: TextInput) : BearerHttpAuthorization {
            return BearerHttpAuthorization(
                bearer = iterator.readToString()
            )
        }
    }
}
