/*
 * Builds a new string keeping, in order, only the characters the predicate accepts.
 */
package ic.base.strings.ext

inline fun String.copyFilter(predicate: (char: Char) -> Boolean): String {
    var stringBuffer = StringBuffer()
    for (character in this) {
        if (predicate(character)) {
            stringBuffer.append(character)
        }
    }
    return stringBuffer.toString()
}
