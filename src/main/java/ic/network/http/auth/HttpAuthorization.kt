/*
 * Authorization header values are handled through one interface. Each implementation renders
 * itself through asHeaderString. The companion parses a header by reading the scheme up to the
 * first space and passing the remaining input to the Basic or Bearer parser.
 */
package ic.network.http.auth

import ic.text.Text
import ic.throwables.NotExists
import ic.throwables.UnableToParse

interface HttpAuthorization {

    companion object {

        @Throws(UnableToParse::class)
        fun parseOrThrowUnableToParse(header: String) : HttpAuthorization {
            val iterator = Text.FromString(header).newIterator()
            return try {
                // Scheme matching is exact and case-sensitive, so "bearer" falls into the else
                // branch.
                when (val type = iterator.safeReadTill(' ').toString()) {
                    "Basic" -> {
                        BasicHttpAuthorization.parseOrThrowUnableToParse(iterator)
                    }
                    "Bearer" -> {
                        BearerHttpAuthorization.parseOrThrowUnableToParse(iterator)
                    }
                    else -> throw UnableToParse("Unknown type $type")
                }
            } catch (e: NotExists) {
                // A NotExists raised while reading, by the scheme reader or a scheme parser,
                // becomes UnableToParse naming the whole header.
                throw UnableToParse("""Can't parse Authentication "$header"""")
            }
        }
    }

    val asHeaderString: String
}
