/*
 * Parses a long and replaces NumberFormatException with UnableToParse.UNABLE_TO_PARSE, which does
 * not carry the rejected text.
 */
package ic.util.text.number

import ic.throwables.UnableToParse

@Throws(UnableToParse::class)
fun parseInt64OrThrowUnableToParse(string: String) : Long {

    return try { string.toLong() } catch (exception: NumberFormatException) { throw UnableToParse.UNABLE_TO_PARSE }

}
