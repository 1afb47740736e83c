/*
 * Parses with Kotlin's toInt, turning NumberFormatException into a runtime parse error or a
 * fallback value.
 */
package ic.base.strings.ext

import ic.throwables.UnableToParse

inline fun String.parseInt32(): Int = try {
    toInt()
} catch (numberFormatException: NumberFormatException) {
    throw UnableToParse.Runtime("string: $this")
}


inline fun String.parseInt32Or(onUnableToParse: () -> Int): Int = try {
    toInt()
} catch (numberFormatException: NumberFormatException) {
    onUnableToParse()
}
