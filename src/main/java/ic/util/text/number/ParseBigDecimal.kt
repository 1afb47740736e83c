/*
 * Parses a decimal string and turns a NumberFormatException into UnableToParse.UNABLE_TO_PARSE.
 */
package ic.util.text.number

import ic.throwables.UnableToParse

import java.math.BigDecimal

@Throws(UnableToParse::class)
fun parseBigDecimalOrThrowUnableToParse(string: String) : BigDecimal {

    return try {
        BigDecimal(string)
    }
    catch (exception: NumberFormatException) {
        throw UnableToParse.UNABLE_TO_PARSE
    }

}
