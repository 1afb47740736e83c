/*
 * Wraps one text parser three ways: a checked failure, a runtime failure naming the input, or
 * null.
 */
package ic.base.strings.ext

import ic.throwables.UnableToParse
import ic.util.text.number.parseBigDecimalOrThrowUnableToParse

import java.math.BigDecimal

@Throws(UnableToParse::class)
fun String.parseBigDecimalOrThrowUnableToParse(): BigDecimal =
    parseBigDecimalOrThrowUnableToParse(this)


inline fun String.parseBigDecimal(): BigDecimal = try {
    // Resolves to the imported one-argument parser, not the receiver extension above.
    parseBigDecimalOrThrowUnableToParse(this)
} catch (unableToParse: UnableToParse) {
    throw UnableToParse.Runtime("string: $this")
}


inline fun String.parseBigDecimalOrNull(): BigDecimal? = try {
    parseBigDecimalOrThrowUnableToParse(this)
} catch (unableToParse: UnableToParse) {
    null
}
