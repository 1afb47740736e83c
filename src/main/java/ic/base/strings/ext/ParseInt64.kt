/*
 * Long counterpart of the BigDecimal parsers: a checked failure, a runtime failure naming the
 * input, or null.
 */
package ic.base.strings.ext

import ic.throwables.UnableToParse
import ic.util.text.number.parseInt64OrThrowUnableToParse

@Throws(UnableToParse::class)
fun String.parseInt64OrThrowUnableToParse(): Long =
    parseInt64OrThrowUnableToParse(this)


inline fun String.parseInt64(): Long = try {
    // Calls the imported one-argument parser rather than recursing into the extension.
    parseInt64OrThrowUnableToParse(this)
} catch (unableToParse: UnableToParse) {
    throw UnableToParse.Runtime("string: $this")
}


inline fun String.parseInt64OrNull(): Long? = try {
    parseInt64OrThrowUnableToParse(this)
} catch (unableToParse: UnableToParse) {
    null
}
