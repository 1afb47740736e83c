/*
 * Delegates to substring; endIndex is exclusive and out-of-range indices throw.
 */
package ic.base.strings.ext

fun String.getSubstring(startIndex: Int, endIndex: Int): String {
    return substring(startIndex, endIndex)
}
